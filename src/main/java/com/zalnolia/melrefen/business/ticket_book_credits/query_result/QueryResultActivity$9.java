/*
 * TaxCallback that puts a loaded tax into the activity's tax detail dialog when that dialog is
 * showing, and shows a toast when loading fails.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import com.zalnolia.melrefen.R;

final class QueryResultActivity$9 implements QueryResultActivity.TaxCallback {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$9(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaxLoaded(double taxCount) {
        // String.valueOf gives the dialog text such as "80.0" for a tax of 80.
        String tax = String.valueOf(taxCount);
        // If the dialog is null or already closed, the loaded tax is discarded.
        if (this.activity.taxDetailDialog != null && this.activity.taxDetailDialog.isShowing()) {
            this.activity.taxDetailDialog.updateTax(tax);
        }
    }

    @Override
    public final void onTaxFailed() {
        // The toast shows on every failure, whether or not the dialog is open.
        this.activity.showToast(this.activity.getString(R.string.ticket_book__query_result__get_tax_failed_text));
    }
}

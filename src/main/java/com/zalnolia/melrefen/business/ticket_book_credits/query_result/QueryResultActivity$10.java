/*
 * Implements one TaxCallback that shows a loaded tax in the activity's tax detail dialog, or shows
 * a toast when loading fails.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import com.zalnolia.melrefen.R;

final class QueryResultActivity$10 implements QueryResultActivity.TaxCallback {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$10(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaxLoaded(double taxCount) {
        // The double is turned into text with String.valueOf, so a tax of 80 reaches the dialog as
        // "80.0".
        String tax = String.valueOf(taxCount);
        // The result is dropped if the dialog was never created or has been closed, so a late
        // reply changes nothing.
        if (activity.taxDetailDialog != null && activity.taxDetailDialog.isShowing()) {
            activity.taxDetailDialog.updateTax(tax);
        }
    }

    @Override
    public final void onTaxFailed() {
        // The failure toast appears whether or not the dialog is open.
        activity.showToast(activity.getString(R.string.ticket_book__query_result__get_tax_failed_text));
    }
}

/*
 * TaxCallback for the second segment, matching the one in $17: it stores the tax in secondTax and
 * then redraws with refreshSecondTax.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

final class QueryResultActivity$18 implements QueryResultActivity.TaxCallback {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$18(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaxLoaded(double taxCount) {
        // Assigned before the refresh so the redraw uses this value.
        this.activity.secondTax = taxCount;
        this.activity.refreshSecondTax();
    }

    @Override
    public final void onTaxFailed() {
        // A failed load clears secondTax to 0.0, so an earlier segment's tax is not shown.
        this.activity.secondTax = 0.0;
        this.activity.refreshSecondTax();
    }
}

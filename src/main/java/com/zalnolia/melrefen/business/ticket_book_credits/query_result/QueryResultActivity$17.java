/*
 * TaxCallback for the first segment: it writes the tax into firstTax and then refreshes its
 * display.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

final class QueryResultActivity$17 implements QueryResultActivity.TaxCallback {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$17(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTaxLoaded(double taxCount) {
        // The field is set before refreshFirstTax runs, so the refresh reads the new value.
        this.activity.firstTax = taxCount;
        this.activity.refreshFirstTax();
    }

    @Override
    public final void onTaxFailed() {
        // On failure it resets to 0.0, so the display shows zero instead of a stale tax.
        this.activity.firstTax = 0.0;
        this.activity.refreshFirstTax();
    }
}

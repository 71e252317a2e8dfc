/*
 * Listens to the results fragment and shows the result view the first time results appear while
 * neither choice is made.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

final class QueryResultActivity$23 implements QueryResultFragment.ResultListener {
    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$23(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResultChanged(boolean noResult) {
        // It acts only when results exist (noResult false) and both firstChoice and secondChoice
        // are null. Once either choice is set, later result changes are ignored here.
        if (!noResult && this.activity.firstChoice == null && this.activity.secondChoice == null) {
            this.activity.showResult();
            // Runs after showResult, in that order.
            QueryResultActivity.access$4900(this.activity);
        }
    }
}

/*
 * Runnable that hides the activity's loading manager when run.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

final class QueryResultActivity$6 implements Runnable {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$6(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getLoadingManager().hide();
    }
}

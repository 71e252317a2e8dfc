package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

/**
 * Runnable that moves the activity's ViewPager back to its first page, index 0, when run.
 */
final class QueryResultActivity$25 implements Runnable {
    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$25(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.viewPager.setCurrentItem(0);
    }
}

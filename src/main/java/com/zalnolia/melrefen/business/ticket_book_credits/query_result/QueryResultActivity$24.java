/*
 * Page listener for the activity's ViewPager that loads the content of the page that has just been
 * selected.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import androidx.viewpager.widget.ViewPager;

final class QueryResultActivity$24 implements ViewPager.OnPageChangeListener {
    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$24(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Index 0 calls loadFirstPage and index 1 calls access$5100. Any other index does nothing,
        // so the pager is expected to hold two pages.
        if (i == 0) {
            this.activity.loadFirstPage();
        } else if (i == 1) {
            QueryResultActivity.access$5100(this.activity);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}

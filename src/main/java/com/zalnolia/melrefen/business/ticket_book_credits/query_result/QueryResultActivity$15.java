/*
 * Click handler that clears a selection and resets the pager to its first page when a condition
 * holds.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import android.view.View;

final class QueryResultActivity$15 implements View.OnClickListener {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$15(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The calls run in this fixed order: first access$6200, then access$3500 with null, then
        // the selected item goes to access$4300 and refreshSelection.
        QueryResultActivity.access$6200(this.activity);
        QueryResultActivity.access$3500(this.activity, null);
        QueryResultActivity.access$4300(this.activity, this.activity.selectedItem);
        this.activity.refreshSelection(this.activity.selectedItem);
        // Only when access$6400 returns true and the second page (index 1) is showing does it jump
        // to page 0 and refresh the pages.
        if (QueryResultActivity.access$6400(this.activity)) {
            if (this.activity.viewPager.getCurrentItem() == 1) {
                this.activity.viewPager.setCurrentItem(0);
                this.activity.refreshPages();
            }
        }
    }
}

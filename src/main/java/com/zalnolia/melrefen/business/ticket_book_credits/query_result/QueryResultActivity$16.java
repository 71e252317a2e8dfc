/*
 * Click handler that passes the activity's current selectedItem to access$3500, where the handler
 * in $15 passes null to the same method.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import android.view.View;

final class QueryResultActivity$16 implements View.OnClickListener {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$16(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        QueryResultActivity.access$3500(this.activity, this.activity.selectedItem);
    }
}

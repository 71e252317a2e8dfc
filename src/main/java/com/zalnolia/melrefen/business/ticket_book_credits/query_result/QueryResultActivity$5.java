/*
 * Runnable that gathers the activity's query, both segments, both fares and the free-baggage
 * allowances into a TicketProcessInfo. It then starts TicketBookPocessActivity with that info.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import android.content.Intent;

import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.TicketBookPocessActivity;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.TicketProcessInfo;

final class QueryResultActivity$5 implements Runnable {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$5(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The arguments follow a fixed order: the query, the first segment, the result of
        // access$5700, the second segment, and then the first and second fares.
        TicketProcessInfo tpi = TicketProcessInfo.create(this.activity.queryInfo, this.activity.getFirstSegment(), QueryResultActivity.access$5700(this.activity), this.activity.getSecondSegment(), this.activity.firstFare, this.activity.secondFare);
        // The goFreeBag and backFreeBag values come from the international tax reply in $8. If
        // that reply has not arrived, they hold whatever the activity already had.
        tpi.goFreeBag = this.activity.goFreeBag;
        tpi.backFreeBag = this.activity.backFreeBag;
        Intent intent = new Intent(this.activity.context, TicketBookPocessActivity.class);
        // The whole process info travels as one JSON string under processInfoKey.
        intent.putExtra(TicketBookPocessActivity.processInfoKey, GsonWrap.toJson(tpi, false));
        this.activity.startActivity(intent);
    }
}

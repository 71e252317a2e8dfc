/*
 * Forwards each emitted value to access$8200 on the activity after casting it to
 * QueryFavorContactInfo.FavorContactInfo, so a value of any other type fails with
 * ClassCastException; no error handler is overridden here.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.QueryFavorContactInfo;

final class TicketBookPocessActivity$15 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$15(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final void onHandledNext(Object obj) {
        TicketBookPocessActivity.access$8200(this.activity, (QueryFavorContactInfo.FavorContactInfo) obj);
    }
}

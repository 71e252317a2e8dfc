/*
 * Rx action that shows the activity's loading indicator with the index loading text. It passes the
 * true flag, unlike the false flag used by the other show calls in these listeners.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.R;

import rx.functions.Action0;

final class TicketBookPocessActivity$28 implements Action0 {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$28(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override // rx.functions.Action0
    public final void call() {
        this.activity.getLoadingManager().show(true, this.activity.getResources().getString(R.string.ticket_book__index__loading));
    }
}

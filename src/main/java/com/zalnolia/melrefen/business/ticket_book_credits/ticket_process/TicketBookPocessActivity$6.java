/*
 * Action that hides the activity's flightTrailedLayout when it runs, leaving the layout in the
 * same state as the trailed-service error path.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.view.View;

import rx.functions.Action0;

final class TicketBookPocessActivity$6 implements Action0 {
    final /* synthetic */ TicketBookPocessActivity activity;

    TicketBookPocessActivity$6(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final void call() {
        this.activity.flightTrailedLayout.setVisibility(View.GONE);
    }
}

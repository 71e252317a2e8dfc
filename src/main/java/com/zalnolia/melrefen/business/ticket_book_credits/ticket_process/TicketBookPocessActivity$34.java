/*
 * Click listener that delegates to access$10700 on the activity, between NBSActionInstrumentation
 * enter and exit calls. Unlike the verify-code button, it has no click throttle.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

final class TicketBookPocessActivity$34 implements View.OnClickListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$34(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        TicketBookPocessActivity.access$10700(this.activity);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Rx Action0 that shows the activity's loading indicator, passing false, each time it is called.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import rx.functions.Action0;

final class TicketBookPocessActivity$29 implements Action0 {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$29(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call() {
        activity.getLoadingManager().show(false);
    }
}

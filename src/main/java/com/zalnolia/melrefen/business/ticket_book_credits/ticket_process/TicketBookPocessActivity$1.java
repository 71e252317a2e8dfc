/*
 * Toggles the activity's password label and confirmation field from a Boolean result. True shows
 * both (visibility 0, View.VISIBLE), false hides both (8, View.GONE), and an error shows both.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;

final class TicketBookPocessActivity$1 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$1(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final void onHandledNext(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            this.activity.inputPasswordLabel.setVisibility(0);
            this.activity.passwordConfirmEdit.setVisibility(0);
            return;
        }
        this.activity.inputPasswordLabel.setVisibility(8);
        this.activity.passwordConfirmEdit.setVisibility(8);
    }

    @Override
    public final boolean onHandledError(Throwable th) {
        // An error leaves both fields on screen, the same outcome as a true result.
        this.activity.inputPasswordLabel.setVisibility(0);
        this.activity.passwordConfirmEdit.setVisibility(0);
        return true;
    }
}

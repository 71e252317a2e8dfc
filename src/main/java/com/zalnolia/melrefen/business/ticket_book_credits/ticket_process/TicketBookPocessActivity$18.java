/*
 * Confirm listener that continues the activity's actionChain on confirm and does nothing on
 * cancel. It never dismisses the dialog itself, unlike the listeners here that hold a
 * CommonDialog.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$18 implements CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$18(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onConfirmBtnClick() {
        // Returns true after proceeding, while cancel returns false; CommonDialog acts on these
        // values.
        this.activity.actionChain.proceed();
        return true;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onCancelBtnClick() {
        return false;
    }
}

/*
 * Dialog listener that lets the activity's actionChain go on when confirmed. Either button
 * dismisses the given dialog and returns false.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$19 implements CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$19(TicketBookPocessActivity ticketBookPocessActivity, CommonDialog commonDialog) {
        this.activity = ticketBookPocessActivity;
        this.dialog = commonDialog;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onCancelBtnClick() {
        this.dialog.dismiss();
        return false;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onConfirmBtnClick() {
        // proceed() runs before dismiss(), so the next chain step starts while this dialog is
        // still showing.
        this.activity.actionChain.proceed();
        this.dialog.dismiss();
        return false;
    }
}

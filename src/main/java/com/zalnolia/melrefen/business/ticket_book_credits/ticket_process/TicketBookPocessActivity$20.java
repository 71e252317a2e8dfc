package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

/**
 * Same behaviour as TicketBookPocessActivity$19: confirm proceeds the actionChain and then
 * dismisses, and cancel only dismisses. Both return false.
 */
final class TicketBookPocessActivity$20 implements CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$20(TicketBookPocessActivity ticketBookPocessActivity, CommonDialog commonDialog) {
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
        // The chain continues before the dialog closes, so the next step can begin while it is
        // still on screen.
        this.activity.actionChain.proceed();
        this.dialog.dismiss();
        return false;
    }
}

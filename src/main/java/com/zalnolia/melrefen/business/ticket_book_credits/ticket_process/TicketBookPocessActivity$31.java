/*
 * Dialog listener that closes the screen on confirm: it finishes the activity, dismisses the
 * dialog and returns true. Cancel touches neither the dialog nor the activity and returns false.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$31 implements CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$31(TicketBookPocessActivity ticketBookPocessActivity, CommonDialog commonDialog) {
        this.activity = ticketBookPocessActivity;
        this.dialog = commonDialog;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onConfirmBtnClick() {
        this.activity.finish();
        this.dialog.dismiss();
        return true;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onCancelBtnClick() {
        return false;
    }
}

/*
 * Two-way dialog listener. Confirm dismisses the dialog and then runs access$10400 on the
 * activity. Cancel finishes the activity and dismisses the dialog. Both return true.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$30 implements CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$30(TicketBookPocessActivity ticketBookPocessActivity, CommonDialog commonDialog) {
        this.activity = ticketBookPocessActivity;
        this.dialog = commonDialog;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onConfirmBtnClick() {
        // Dismissing first means the dialog is gone before access$10400 runs.
        this.dialog.dismiss();
        TicketBookPocessActivity.access$10400(this.activity);
        return true;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onCancelBtnClick() {
        this.activity.finish();
        this.dialog.dismiss();
        return true;
    }
}

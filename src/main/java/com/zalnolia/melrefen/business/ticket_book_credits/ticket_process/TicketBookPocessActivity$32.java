/*
 * Dialog listener that calls queryVerifyPrice on confirm or finishes the activity on cancel. In
 * both cases it dismisses the dialog afterwards and returns true.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$32 implements CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$32(TicketBookPocessActivity ticketBookPocessActivity, CommonDialog commonDialog) {
        this.activity = ticketBookPocessActivity;
        this.dialog = commonDialog;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onCancelBtnClick() {
        this.activity.finish();
        this.dialog.dismiss();
        return true;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onConfirmBtnClick() {
        // The price query starts before the dialog is dismissed, so it is already under way when
        // the dialog closes.
        this.activity.queryVerifyPrice();
        this.dialog.dismiss();
        return true;
    }
}

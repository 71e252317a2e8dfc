/*
 * Dialog listener whose confirm and cancel buttons both just dismiss the captured CommonDialog and
 * return true, so either choice only closes the dialog.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$2 implements com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    /**
     * The dialog is held here so that either button can dismiss it.
     */
    final CommonDialog dialog;

    TicketBookPocessActivity$2(TicketBookPocessActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onConfirmBtnClick() {
        dialog.dismiss();
        return true;
    }

    @Override
    public final boolean onCancelBtnClick() {
        dialog.dismiss();
        return true;
    }
}

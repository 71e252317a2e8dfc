/*
 * Dialog listener where cancel closes the whole activity and confirm only dismisses the dialog;
 * both buttons return true.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$3 implements com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$3(TicketBookPocessActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onCancelBtnClick() {
        // finish() is called before dismiss, so the dialog is dismissed while the activity is
        // already finishing.
        activity.finish();
        dialog.dismiss();
        return true;
    }

    @Override
    public final boolean onConfirmBtnClick() {
        dialog.dismiss();
        return true;
    }
}

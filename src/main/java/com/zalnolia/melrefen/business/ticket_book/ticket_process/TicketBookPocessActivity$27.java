/*
 * Confirm dialog listener: confirming starts the activity's asyncRunner and then dismisses the
 * captured dialog, cancelling only dismisses it, and both buttons return false.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$27 implements com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$27(TicketBookPocessActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onConfirmBtnClick() {
        // 确认后继续执行
        activity.asyncRunner.run();
        dialog.dismiss();
        return false;
    }

    @Override
    public final boolean onCancelBtnClick() {
        // asyncRunner is not run on cancel, so only confirming moves the pending step forward.
        dialog.dismiss();
        return false;
    }
}

/*
 * Confirm dialog listener: on confirm it resumes the activity's pending asyncRunner and then
 * dismisses the dialog; on cancel it only dismisses. Both return false.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.common.CommonDialog;

final class TicketBookPocessActivity$26 implements com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;
    final CommonDialog dialog;

    TicketBookPocessActivity$26(TicketBookPocessActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean onConfirmBtnClick() {
        // 确认后继续执行
        activity.asyncRunner.run();
        // Dismiss comes after run, so the dialog is still open when the pending work starts.
        dialog.dismiss();
        return false;
    }

    @Override
    public final boolean onCancelBtnClick() {
        dialog.dismiss();
        return false;
    }
}

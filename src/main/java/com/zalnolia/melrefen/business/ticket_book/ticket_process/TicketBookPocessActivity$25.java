/*
 * Confirm dialog listener: confirming resumes the activity's pending asyncRunner and returns true.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

final class TicketBookPocessActivity$25 implements com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$25(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onConfirmBtnClick() {
        // 确认后继续执行
        activity.asyncRunner.run();
        return true;
    }

    @Override
    public final boolean onCancelBtnClick() {
        // Cancel runs nothing and returns false, so the pending asyncRunner is not resumed on this
        // path.
        return false;
    }
}

/*
 * Listener for the failure dialog that $11 builds in onUpdateFailure. On confirm it dismisses that
 * same dialog, held since construction, and returns true; cancel returns false.
 */
package com.zalnolia.melrefen.business.ticket_book.passenger_info;

import com.zalnolia.melrefen.common.CommonDialog;

final class PassengerInfoFragment$11$1 implements CommonDialog.DialogListener {
    final PassengerInfoFragment$11 this$1;
    final CommonDialog dialog;

    PassengerInfoFragment$11$1(PassengerInfoFragment$11 outer, CommonDialog dialog) {
        this$1 = outer;
        this.dialog = dialog;
    }

    @Override
    public final boolean onErrorDialogCancel() {
        return false;
    }

    @Override
    public final boolean onErrorDialogConfirm() {
        dialog.dismiss();
        return true;
    }
}

/*
 * Button handler for a common dialog: confirming asks the pay-order fragment to show its insurance
 * dialog, while cancelling just returns false.
 */
package com.melrefen.airlines.ui.order;

import com.melrefen.airlines.common.CommonDialog;

class CancelDialogListener implements CommonDialog.OnButtonClickListener {
    /**
     * Set once by the constructor; used only by the confirm handler.
     */
    final PayOrderFragment fragment;

    CancelDialogListener(PayOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConfirmBtnClick() {
        fragment.showInsuranceDialog();
        return false;
    }

    @Override
    public boolean onCancelBtnClick() {
        return false;
    }

}

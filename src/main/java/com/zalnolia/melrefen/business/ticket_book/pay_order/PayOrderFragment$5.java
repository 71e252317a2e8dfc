/*
 * Button listener for a confirm dialog about a pay type item. Confirm runs a fragment step with
 * the item and then dismisses the dialog, while cancel only dismisses it.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.repo.response.PayTypeInfo;
import com.zalnolia.melrefen.common.CommonDialog;

final class PayOrderFragment$5 implements CommonDialog.ConfirmDialogListener {
    final CommonDialog dialog;
    final PayOrderFragment fragment;
    final PayTypeInfo.PayType.PayTypeItem item;

    PayOrderFragment$5(PayOrderFragment payOrderFragment, CommonDialog commonDialog, PayTypeInfo.PayType.PayTypeItem payTypeItem) {
        this.fragment = payOrderFragment;
        this.dialog = commonDialog;
        this.item = payTypeItem;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onConfirmBtnClick() {
        // The step runs before dismissal, so it executes while the dialog is still on screen.
        PayOrderFragment.access$6200(this.fragment, this.item);
        this.dialog.dismiss();
        // Both buttons dismiss the dialog themselves and then return true.
        return true;
    }

    @Override // com.zalnolia.melrefen.common.CommonDialog.ConfirmDialogListener
    public final boolean onCancelBtnClick() {
        this.dialog.dismiss();
        return true;
    }
}

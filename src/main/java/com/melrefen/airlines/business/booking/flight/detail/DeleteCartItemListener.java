/*
 * Confirm-dialog listener built by ShoppingCartController.removeItemTip; confirming passes the
 * saved cart position to removeItem, and cancelling does nothing.
 */
package com.melrefen.airlines.business.booking.flight.detail;

import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;
import com.zalnolia.melrefen.common.CommonDialog;

final class DeleteCartItemListener implements CommonDialog.ConfirmDialogListener {
    final ShoppingCartController controller;
    final int index;
    final QueryResultInfo resultInfo;

    DeleteCartItemListener(ShoppingCartController controller, QueryResultInfo resultInfo, int index) {
        this.controller = controller;
        this.resultInfo = resultInfo;
        // The index is the adapter position at the time the dialog opened; it is not read again on
        // confirm.
        this.index = index;
    }

    @Override
    public final boolean onConfirmBtnClick() {
        this.controller.removeItem(this.index);
        return true;
    }

    @Override
    public final boolean onCancelBtnClick() {
        return false;
    }
}

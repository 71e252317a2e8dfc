/*
 * Decides what happens after a pending-payment query that runs before a mile booking. If the
 * returned notice carries an order that PayOrderManager still treats as payable, it shows a dialog
 * offering to handle that order and stops there; otherwise it hands control back to the
 * presenter's book check. A query error is not shown to the user and also falls through to the
 * book check. Both callbacks read the presenter field, which must be set first, and they do
 * nothing once the activity can no longer take UI work.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import com.melrefen.airlines.common.AppDialog;
import com.melrefen.airlines.domain.order.QueryTBPayView;
import com.melrefen.airlines.model.pay.PayNotice;
import com.melrefen.airlines.ui.order.PayOrderManager;
import com.zalnolia.hnairlib.utils.Utils;

import wendu.dsbridge.R;

class JumpBookPayView implements QueryTBPayView {

    public JumpBookPresenter presenter;

    @Override
    public void showPayNotice(PayNotice payNotice) {
        if (!presenter.activity.canDoUiOperation()) {
            return;
        }
        if (PayOrderManager.isOrderPayable(payNotice.pendingOrder)) {
            final AppDialog dialog = new AppDialog(presenter.activity);
            dialog.setHtmlContent(Utils.getString3(R.string.ticket_book__query_result__you_have_order_unpay_text));
            dialog.setRightText(Utils.getString3(R.string.ticket_book__query_result__handle_unpay_order_text));
            dialog.setLeftText(Utils.getString3(R.string.ticket_book__query_result__ok_text));
            dialog.setClickListener(new AppDialog.OnClickListener() {
                @Override
                public boolean onConfirmBtnClick() {
                    dialog.dismiss();
                    presenter.navigateToUnpaidOrder(payNotice);
                    return true;
                }

                @Override
                public boolean onCancelBtnClick() {
                    return false;
                }
            });
            dialog.show();
            // This branch never reaches startBookCheck, so the loading indicator left by the query
            // is hidden here.
            presenter.activity.getLoadingManager().hideLoading();
            return;
        }
        presenter.startBookCheck();
    }

    @Override
    public void showError(Throwable throwable) {
        if (!presenter.activity.canDoUiOperation()) {
            return;
        }
        presenter.startBookCheck();
    }
}

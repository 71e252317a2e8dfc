/*
 * Work-thread task that starts an Alipay payment once enough order time remains. It checks the
 * remaining time, then builds an AlipayPresenter with its callback and requests payment for the
 * fragment's order number and pay channel.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.repo.request.AlipayRequest;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.presenter.AlipayPresenter;

final class PayOrderFragment$7$1 implements Runnable {
    final PayOrderFragment$7 outer;
    /**
     * This is the value passed to onRemainTimeChanged; a fragment step converts it before the
     * comparison.
     */
    final long remainTime;

    PayOrderFragment$7$1(PayOrderFragment$7 payOrderFragment$7, long j) {
        this.outer = payOrderFragment$7;
        this.remainTime = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Not enough time left to pay
        if (PayOrderFragment.access$2500(this.outer.fragment, this.remainTime) < 5000) {
            // The threshold is 5000 in the units that step returns: for example, 4999 shows the
            // remain-time toast and sends no request, while 5000 proceeds.
            this.outer.fragment.showToast(this.outer.fragment.getString(R.string.ticket_book__pay_order__remain_time));
            return;
        }
        AlipayPresenter alipayPresenter = new AlipayPresenter();
        // The callback is set before requestPay, so the presenter already has it when the request
        // starts.
        alipayPresenter.setCallback(new PayOrderFragment$7$1$1(this));
        String orderNo = PayOrderFragment.access$8200(this.outer.fragment);
        String payChannel = this.outer.fragment.getPayChannel();
        "支付宝支付ordOrderNo:".concat(String.valueOf(orderNo));
        alipayPresenter.requestPay(new AlipayRequest(orderNo, payChannel));
    }
}

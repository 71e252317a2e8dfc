/*
 * Server-time callback that starts a WeChat payment on the calling thread. After checking that
 * enough order time remains, it uses a WeChatPresenter whose callback is PayOrderFragment$8$1.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.repo.request.WeChatRequest;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.presenter.WeChatPresenter;

final class PayOrderFragment$8 implements PayOrderFragment.ServerTimeCallback {
    final PayOrderFragment fragment;

    PayOrderFragment$8(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderFragment.ServerTimeCallback
    public final void onRemainTimeChanged(long j) {
        // Not enough time left to pay
        if (PayOrderFragment.access$2500(this.fragment, j) < 5000) {
            // This uses the same 5000 threshold as the Alipay path: a converted value of 4999
            // stops here with the remain-time toast.
            this.fragment.showToast(this.fragment.getString(R.string.ticket_book__pay_order__remain_time));
            return;
        }
        WeChatPresenter weChatPresenter = new WeChatPresenter();
        weChatPresenter.setCallback(new PayOrderFragment$8$1(this));
        // Unlike PayOrderFragment$7, there is no work-thread hop, so the request is built on
        // whatever thread delivers onRemainTimeChanged.
        weChatPresenter.requestPay(new WeChatRequest(PayOrderFragment.access$8200(this.fragment), this.fragment.getPayChannel()));
    }
}

/*
 * Callback for the WeChat pay request from PayOrderFragment$8. Start and completion show and hide
 * the waiting indicator, success hands the returned tenpay data to WXPayUtil.pay, and failure
 * shows a toast and reports the error code to payStatusListener. Every method does nothing once
 * the fragment is no longer alive.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.repo.response.WeChatInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.callback.WeChatCallback;
import com.zalnolia.melrefen.wxapi.WXPayUtil;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class PayOrderFragment$8$1 implements WeChatCallback {
    final PayOrderFragment$8 outer;

    PayOrderFragment$8$1(PayOrderFragment$8 payOrderFragment$8) {
        this.outer = payOrderFragment$8;
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.WeChatCallback
    public final void onWeChatStarted() {
        if (this.outer.fragment.isAlive()) {
            this.outer.fragment.getLoadingManager().showLoading(false, this.outer.fragment.getString(R.string.ticket_book__pay_order__pay_waiting_text));
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.WeChatCallback
    public final void onWeChatCompleted() {
        if (this.outer.fragment.isAlive()) {
            this.outer.fragment.getLoadingManager().hideLoading();
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.WeChatCallback
    public final void onWeChatSucceed(WeChatInfo weChatInfo) {
        if (this.outer.fragment.isAlive()) {
            // weChatInfo must not be null, since its tenpay field is read directly. The
            // application context is passed rather than the fragment's, and this class observes no
            // outcome of the pay call.
            WXPayUtil.pay(this.outer.fragment.getContext().getApplicationContext(), weChatInfo.tenpay);
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.WeChatCallback
    public final void onWeChatFailed(ApiThrowable apiThrowable) {
        if (this.outer.fragment.isAlive()) {
            this.outer.fragment.showToast(apiThrowable.getErrorMessage());
            // Unlike the Alipay request-failure path, no extra fragment step runs before the
            // toast.
            this.outer.fragment.payStatusListener.onPayFailed(this.outer.fragment.payType, apiThrowable.getErrorCode());
        }
    }
}

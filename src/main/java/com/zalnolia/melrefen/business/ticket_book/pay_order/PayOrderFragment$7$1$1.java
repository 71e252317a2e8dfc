/*
 * Callback for the Alipay order request made in PayOrderFragment$7$1. Start and completion show
 * and hide the waiting indicator, success passes the returned payInfo to AliPayUtil.pay2, and
 * failure runs a fragment step, shows a toast and reports the error code. outer.outer reaches
 * PayOrderFragment$7, whose fragment field is the screen, and every method returns early once that
 * fragment is no longer alive.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.repo.response.AlipayInfo;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.pay_order.callback.AlipayCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.pay.AliPayUtil;

final class PayOrderFragment$7$1$1 implements AlipayCallback {
    final PayOrderFragment$7$1 outer;

    PayOrderFragment$7$1$1(PayOrderFragment$7$1 payOrderFragment$7$1) {
        this.outer = payOrderFragment$7$1;
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.AlipayCallback
    public final void onAlipayStarted() {
        if (this.outer.outer.fragment.isAlive()) {
            this.outer.outer.fragment.getLoadingManager().showLoading(false, this.outer.outer.fragment.getString(R.string.ticket_book__pay_order__pay_waiting_text));
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.AlipayCallback
    public final void onAlipayCompleted() {
        if (this.outer.outer.fragment.isAlive()) {
            this.outer.outer.fragment.getLoadingManager().hideLoading();
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.AlipayCallback
    public final void onAlipaySucceed(AlipayInfo alipayInfo) {
        // alipayInfo must not be null, since its field is read directly; a response without an
        // alipay block is ignored, so no SDK call and no status report happen.
        if (this.outer.outer.fragment.isAlive() && alipayInfo.alipay != null) {
            // The SDK outcome arrives in PayOrderFragment$7$1$1$1, which posts back to the UI
            // thread.
            AliPayUtil.pay2(this.outer.outer.fragment.getActivity(), alipayInfo.alipay.payInfo, new PayOrderFragment$7$1$1$1(this));
        }
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.callback.AlipayCallback
    public final void onAlipayFailed(ApiThrowable apiThrowable) {
        if (this.outer.outer.fragment.isAlive()) {
            // Only this request-failure path, not the SDK failure path, calls this fragment step
            // before the toast.
            PayOrderFragment.access$8100(this.outer.outer.fragment);
            this.outer.outer.fragment.showToast(apiThrowable.getErrorMessage());
            // The failure is reported with the API error code, whereas SDK failures report the
            // Alipay result status.
            this.outer.outer.fragment.payStatusListener.onPayFailed(this.outer.outer.fragment.payType, apiThrowable.getErrorCode());
        }
    }
}

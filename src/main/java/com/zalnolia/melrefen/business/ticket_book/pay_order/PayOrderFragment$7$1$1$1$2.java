/*
 * Runnable posted to the UI thread after an Alipay failure. It tells paySuccessListener the
 * payment failed, then reports the pay type and the captured result's status to payStatusListener.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.zalnolia.hnairlib.pay.AliPayUtil;

final class PayOrderFragment$7$1$1$1$2 implements Runnable {
    final PayOrderFragment$7$1$1$1 outer;
    /**
     * Captured when the failure arrives, so its status can be read later on the UI thread.
     */
    final AliPayUtil.PayResult result;

    PayOrderFragment$7$1$1$1$2(PayOrderFragment$7$1$1$1 payOrderFragment$7$1$1$1, AliPayUtil.PayResult alipayResult) {
        this.outer = payOrderFragment$7$1$1$1;
        this.result = alipayResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.outer.outer.outer.outer.fragment.paySuccessListener.onPayFailed();
        this.outer.outer.outer.outer.fragment.payStatusListener.onPayFailed(this.outer.outer.outer.outer.fragment.payType, this.result.getResultStatus());
    }
}

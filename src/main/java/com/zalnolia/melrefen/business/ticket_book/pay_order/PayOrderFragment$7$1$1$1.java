/*
 * Alipay listener passed to AliPayUtil.pay2. Each outcome is forwarded to the UI thread as a
 * runnable, and only while the fragment is still alive.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.zalnolia.hnairlib.pay.AliPayUtil;

final class PayOrderFragment$7$1$1$1 implements AliPayUtil.OnPayListener {
    final PayOrderFragment$7$1$1 outer;

    PayOrderFragment$7$1$1$1(PayOrderFragment$7$1$1 payOrderFragment$7$1$1) {
        this.outer = payOrderFragment$7$1$1;
    }

    @Override // com.zalnolia.hnairlib.pay.AliPayUtil.OnPayListener
    public final void onPaySucceed(AliPayUtil.PayResult alipayResult) {
        "支付成功:".concat(String.valueOf(alipayResult));
        // Liveness is checked before posting; the posted runnable does not check it again.
        if (this.outer.outer.outer.fragment.isAlive()) {
            this.outer.outer.outer.fragment.runOnUiThread(new PayOrderFragment$7$1$1$1$1(this));
        }
    }

    @Override // com.zalnolia.hnairlib.pay.AliPayUtil.OnPayListener
    public final void onPayFailed(Exception exc, AliPayUtil.PayResult alipayResult) {
        String str = "支付失败:" + alipayResult + ",e:" + exc;
        if (this.outer.outer.outer.fragment.isAlive()) {
            // The result object goes to the runnable so its status can be reported together with
            // the pay type.
            this.outer.outer.outer.fragment.runOnUiThread(new PayOrderFragment$7$1$1$1$2(this, alipayResult));
        }
    }
}

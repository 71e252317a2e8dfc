/*
 * Runnable posted to the UI thread after an Alipay success. It notifies paySuccessListener with
 * the order info first, then payStatusListener with the pay type, reaching the fragment through
 * four outer hops.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

final class PayOrderFragment$7$1$1$1$1 implements Runnable {
    final PayOrderFragment$7$1$1$1 outer;

    PayOrderFragment$7$1$1$1$1(PayOrderFragment$7$1$1$1 payOrderFragment$7$1$1$1) {
        this.outer = payOrderFragment$7$1$1$1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.outer.outer.outer.outer.fragment.paySuccessListener.onPaySucceed(this.outer.outer.outer.outer.fragment.orderInfo);
        this.outer.outer.outer.outer.fragment.payStatusListener.onPaySucceed(this.outer.outer.outer.outer.fragment.payType);
    }
}

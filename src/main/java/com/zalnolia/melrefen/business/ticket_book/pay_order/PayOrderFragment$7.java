/*
 * Server-time callback that moves the Alipay start onto the fragment's work thread, passing along
 * the remaining time it receives.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

final class PayOrderFragment$7 implements PayOrderFragment.ServerTimeCallback {
    final PayOrderFragment fragment;

    PayOrderFragment$7(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderFragment.ServerTimeCallback
    public final void onRemainTimeChanged(long j) {
        this.fragment.runOnWorkThread(new PayOrderFragment$7$1(this, j));
    }
}

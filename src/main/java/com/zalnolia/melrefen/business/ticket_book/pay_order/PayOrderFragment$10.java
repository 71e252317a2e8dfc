/*
 * Callback with no arguments that shows the owning fragment's loading indicator through its
 * loading manager, passing false to showLoading.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import rx.functions.Action0;

final class PayOrderFragment$10 implements Action0 {
    final PayOrderFragment fragment;

    PayOrderFragment$10(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // rx.functions.Action0
    public final void call() {
        this.fragment.getLoadingManager().showLoading(false);
    }
}

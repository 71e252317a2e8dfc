package com.zalnolia.melrefen.business.ticket_book.pay_order;

import rx.functions.Func1;

/**
 * Returns null for any input, so what follows must accept null.
 */
final class PayOrderFragment$14 implements Func1 {
    final PayOrderFragment fragment;

    PayOrderFragment$14(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    // Any error is mapped to no result
    @Override // rx.functions.Func1
    public final Object call(Object th) {
        return null;
    }
}

/*
 * Combines a list with an optional BaitiaoPay result. When the BaitiaoPay is usable and has a pay
 * URL, it is stored on the fragment and the list passes through unchanged; otherwise the list goes
 * through a fragment static instead.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.text.TextUtils;

import com.melrefen.airlines.repo.response.BaitiaoPay;

import java.util.List;

import rx.functions.Func2;

final class PayOrderFragment$13 implements Func2 {
    final PayOrderFragment fragment;

    PayOrderFragment$13(PayOrderFragment payOrderFragment) {
        this.fragment = payOrderFragment;
    }

    @Override // rx.functions.Func2
    public final Object call(Object obj, Object obj2) {
        List list = (List) obj;
        BaitiaoPay baitiaoPay = (BaitiaoPay) obj2;
        // A null BaitiaoPay, an unusable one, or one with a null or empty pay URL all count as
        // unavailable.
        if (baitiaoPay == null || !baitiaoPay.isUsable() || TextUtils.isEmpty(baitiaoPay.getPayUrl())) {
            return PayOrderFragment.access$8500(list);
        }
        // The field is set only on this branch, so an unavailable result leaves any earlier value
        // in place.
        this.fragment.baitiaoPay = baitiaoPay;
        return list;
    }
}

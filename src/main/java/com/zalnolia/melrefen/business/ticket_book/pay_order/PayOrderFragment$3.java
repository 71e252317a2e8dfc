/*
 * Listener for a booking check that acts on the returned action string for a given pay type item.
 * "continue" runs three fragment steps in turn, "cancelOrder" cancels through the hosting
 * PayOrderActivity, and "closePointExCash" closes pointExCashController.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import androidx.fragment.app.FragmentActivity;

import com.melrefen.airlines.common.bookcheck.BookCheckHelper;
import com.melrefen.airlines.repo.response.PayTypeInfo;

final class PayOrderFragment$3 implements BookCheckHelper.BookCheckListener {
    final PayOrderFragment fragment;
    /**
     * The pay type item chosen when the check was started; only the "continue" path uses it.
     */
    final PayTypeInfo.PayType.PayTypeItem item;

    PayOrderFragment$3(PayOrderFragment payOrderFragment, PayTypeInfo.PayType.PayTypeItem payTypeItem) {
        this.fragment = payOrderFragment;
        this.item = payTypeItem;
    }

    @Override // com.melrefen.airlines.common.bookcheck.BookCheckHelper.BookCheckListener
    public final void onSecondaryAction(String str) {
    }

    @Override // com.melrefen.airlines.common.bookcheck.BookCheckHelper.BookCheckListener
    public final void onAction(String str) {
        // Calling equals on the literal keeps a null action from throwing; null and unknown
        // strings match no branch and do nothing.
        if ("continue".equals(str)) {
            // The three steps run in this order, and only the first one receives the item.
            PayOrderFragment.access$4600(this.fragment, this.item);
            PayOrderFragment.access$8000(this.fragment);
            PayOrderFragment.access$6700(this.fragment);
        } else if ("cancelOrder".equals(str)) {
            FragmentActivity activity = this.fragment.getActivity();
            // If the host is any other activity, the cancel is skipped without notice.
            if (activity instanceof PayOrderActivity) {
                ((PayOrderActivity) activity).cancelOrder();
            }
        } else if ("closePointExCash".equals(str)) {
            this.fragment.pointExCashController.close();
        }
    }
}

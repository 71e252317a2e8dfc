/*
 * Retry listener for the empty view that PayOrderFragment$16 shows when no order info arrives;
 * pressing retry calls the owning fragment's reload.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.zalnolia.hnairlib.loading.LoadingHelper;

final class PayOrderFragment$16$1 implements LoadingHelper.RetryListener {
    final PayOrderFragment$16 outer;

    PayOrderFragment$16$1(PayOrderFragment$16 payOrderFragment$16) {
        this.outer = payOrderFragment$16;
    }

    @Override // com.zalnolia.hnairlib.loading.LoadingHelper.RetryListener
    public final void onRetry() {
        this.outer.fragment.reload();
    }
}

package com.zalnolia.melrefen.business.ticket_book.pay_order.view;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** The screen that cancels an unpaid order: start, success or failure, then finish. */
public interface CancelOrderView {
    void onCancelStart();

    void onCancelSuccess();

    void onCancelFailed(ApiThrowable throwable);

    void onCancelFinish();
}

package com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback;

import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Steps of a mileage price verification: start, result or error, then finish; or interrupted. */
public interface VerifyPriceCallback {
    void onStart();

    void onSuccess(JifenVerifyPriceInfo info);

    void onError(ApiThrowable throwable);

    void onFinish();

    void onInterrupted();
}

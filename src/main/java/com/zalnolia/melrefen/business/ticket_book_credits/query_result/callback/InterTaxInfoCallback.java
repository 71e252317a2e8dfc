package com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.QueryInterTaxInfo;

/** Steps of an international points-fare tax query: started, the taxes and baggage or an error, then finished. */
public interface InterTaxInfoCallback {
    void onRequestStarted();

    void onInterTaxInfo(QueryInterTaxInfo info);

    void onTaxError(ApiThrowable throwable);

    void onRequestFinished();
}

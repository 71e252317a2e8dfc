package com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.QueryTaxInfo;

/** Steps of a domestic points-fare tax query: started, the taxes or an error, then finished. */
public interface TaxInfoCallback {
    void onRequestStarted();

    void onTaxInfo(QueryTaxInfo info);

    void onTaxError(ApiThrowable throwable);

    void onRequestFinished();
}

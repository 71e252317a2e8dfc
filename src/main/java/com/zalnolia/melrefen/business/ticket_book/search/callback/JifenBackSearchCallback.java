package com.zalnolia.melrefen.business.ticket_book.search.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryBackAirItineraryInfo;

/** Steps of a return-leg points search: start, the flights or an error, then complete. */
public interface JifenBackSearchCallback {
    void onStart();

    void onComplete();

    void onError(ApiThrowable throwable);

    void onSuccess(JifenQueryBackAirItineraryInfo backItineraryInfo);
}

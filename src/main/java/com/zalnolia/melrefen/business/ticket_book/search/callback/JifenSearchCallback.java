package com.zalnolia.melrefen.business.ticket_book.search.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryAirItineraryInfo;

/** Steps of an outbound points search: start, the flights or an error, then complete; or cancel. */
public interface JifenSearchCallback {
    void onStart();

    void onComplete();

    void onCancel();

    void onSuccess(JifenQueryAirItineraryInfo itineraryInfo);

    void onError(ApiThrowable throwable);
}

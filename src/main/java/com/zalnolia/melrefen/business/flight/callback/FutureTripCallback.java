package com.zalnolia.melrefen.business.flight.callback;

import com.zalnolia.melrefen.data_repo.model.response.QueryFutureTripInfo;

/** Progress and outcome of a query for the user's coming trips between two dates. */
public interface FutureTripCallback {

    void onStart();

    void onSuccess(QueryFutureTripInfo info);

    /** The server answered with an error. */
    void onFailure();

    /** Called after a success or a failure. */
    void onFinish();

    /** The query was cancelled. */
    void onError();
}

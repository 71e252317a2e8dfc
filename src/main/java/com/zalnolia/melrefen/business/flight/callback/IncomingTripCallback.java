package com.zalnolia.melrefen.business.flight.callback;

import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Progress and outcome of a query for the user's next trip. */
public interface IncomingTripCallback {

    void onQueryStart();

    void onQuerySuccess(ApiResponse<QueryIncomingTripInfo> result);

    void onQueryFail(ApiThrowable throwable);

    void onQueryFinish();

    void onQueryCancel();
}

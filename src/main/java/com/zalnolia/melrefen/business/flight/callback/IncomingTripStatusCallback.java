package com.zalnolia.melrefen.business.flight.callback;

import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;

/** Progress and outcome of one trip's flight status query. */
public interface IncomingTripStatusCallback {

    void onStart();

    void onSuccess(QueryIncomingTripStatusInfo queryIncomingTripStatusInfo);

    void onFailed();

    void onCompleted();

    void onCanceled();
}

package com.zalnolia.melrefen.business.flight.callback;

import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo;

/** Outcome of a trip's check-in and seat query; onComplete follows either. */
public interface CheckInSeatCallback {

    void onSuccess(QueryCheckInSeatInfo data);

    void onFailed();

    void onComplete();
}

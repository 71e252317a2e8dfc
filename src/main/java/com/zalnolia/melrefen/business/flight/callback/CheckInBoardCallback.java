package com.zalnolia.melrefen.business.flight.callback;

import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo;

/** Outcome of a trip's check-in counter and boarding gate query; onComplete follows either. */
public interface CheckInBoardCallback {

    void onSuccess(QueryCheckInBoardInfo info);

    void onFailed();

    void onComplete();
}

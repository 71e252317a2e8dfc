package com.zalnolia.melrefen.business.flight.callback;

import com.melrefen.airlines.repo.response.CheckByPassengerInfo;

/** Outcome of the transit hotel query for a passenger. */
public interface CheckByPassengerCallback {

    void onSuccess(CheckByPassengerInfo checkByPassengerInfo);

    void onFailed();
}

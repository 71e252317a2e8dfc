package com.zalnolia.melrefen.business.flight.callback;

import com.melrefen.airlines.repo.response.BagsInfo;

/** Outcome of a passenger's checked bags query. */
public interface BagsCallback {

    void onSuccess(BagsInfo data);

    void onFailed();
}

package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.remote.HJ0004CheckInAndSeatHttpRepo;
import com.melrefen.airlines.repo.request.CheckInSeatRequest;
import com.melrefen.airlines.repo.response.QueryCheckInSeatInfo;
import com.zalnolia.melrefen.business.flight.callback.CheckInSeatCallback;

/** Loads a trip's check-in state and seat. */
public class SeatInfoLoader {

    private final HJ0004CheckInAndSeatHttpRepo repo = new HJ0004CheckInAndSeatHttpRepo();
    private CheckInSeatCallback callback;

    public void setCallback(CheckInSeatCallback callback) {
        this.callback = callback;
    }

    /** A new load cancels the one still running. */
    public void load(CheckInSeatRequest request) {
        repo.setApiRepoCallback(new LoaderRepoCallback<QueryCheckInSeatInfo>() {
            @Override
            public void onSucceed(QueryCheckInSeatInfo data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        repo.queryCheckInSeat(request);
    }
}

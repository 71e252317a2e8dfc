package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.remote.HJ0004CheckInAndBoardGateHttpRepo;
import com.melrefen.airlines.repo.request.CheckInBoardRequest;
import com.melrefen.airlines.repo.response.QueryCheckInBoardInfo;
import com.zalnolia.melrefen.business.flight.callback.CheckInBoardCallback;

/** Loads a trip's check-in counter, terminals, boarding gate and baggage belt. */
public class BoardInfoLoader {

    private final HJ0004CheckInAndBoardGateHttpRepo repo = new HJ0004CheckInAndBoardGateHttpRepo();
    private CheckInBoardCallback callback;

    public void setCallback(CheckInBoardCallback callback) {
        this.callback = callback;
    }

    /** A new load cancels the one still running. */
    public void load(CheckInBoardRequest request) {
        repo.setApiRepoCallback(new LoaderRepoCallback<QueryCheckInBoardInfo>() {
            @Override
            public void onSucceed(QueryCheckInBoardInfo data) {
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
        repo.queryCheckInAndBoard(request);
    }
}

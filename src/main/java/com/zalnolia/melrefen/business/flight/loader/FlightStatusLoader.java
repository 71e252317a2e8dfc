package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.response.QueryIncomingTripStatusInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.business.flight.callback.IncomingTripStatusCallback;
import com.zalnolia.melrefen.data_repo.impl.remote_api.query.HJ0004QueryIncomingTripHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.IncomingTripStatusRequest;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;

/**
 * Loads one trip's flight status (departure and arrival state, times, gate) through the older
 * status repo, and hands it over in the trip model's status type (the same reply).
 */
public class FlightStatusLoader {

    private final HJ0004QueryIncomingTripHttpRepo repo = new HJ0004QueryIncomingTripHttpRepo();
    private IncomingTripStatusCallback callback;

    public void setCallback(IncomingTripStatusCallback callback) {
        this.callback = callback;
    }

    /** A new load cancels the one still running. */
    public void load(IncomingTripStatusRequest request) {
        repo.setApiRepoCallback(new RepoCallback<com.zalnolia.melrefen.data_repo.model.response.QueryIncomingTripStatusInfo>() {
            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSucceed(com.zalnolia.melrefen.data_repo.model.response.QueryIncomingTripStatusInfo data) {
                if (callback != null) {
                    callback.onSuccess(GsonWrap.fromJson(GsonWrap.toJson(data), QueryIncomingTripStatusInfo.class));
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
                    callback.onCompleted();
                }
            }

            @Override
            public void onCanceled() {
                if (callback != null) {
                    callback.onCanceled();
                }
            }
        });
        repo.queryIncomingTripStatus(request);
    }
}

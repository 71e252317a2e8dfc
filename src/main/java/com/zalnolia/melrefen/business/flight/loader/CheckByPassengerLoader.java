package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.remote.TransferHoterHttpRepo;
import com.melrefen.airlines.repo.request.CheckByPassengerRequest;
import com.melrefen.airlines.repo.response.CheckByPassengerInfo;
import com.zalnolia.melrefen.business.flight.callback.CheckByPassengerCallback;

/** Loads the transit hotel offers of a passenger (by ticket or id card). */
public class CheckByPassengerLoader {

    private final TransferHoterHttpRepo repo = new TransferHoterHttpRepo();
    private CheckByPassengerCallback callback;

    public void setCallback(CheckByPassengerCallback callback) {
        this.callback = callback;
    }

    /** A new load cancels the one still running. */
    public void load(CheckByPassengerRequest request) {
        repo.setApiRepoCallback(new LoaderRepoCallback<CheckByPassengerInfo>() {
            @Override
            public void onSucceed(CheckByPassengerInfo data) {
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
        });
        repo.checkByPassenger(request);
    }
}

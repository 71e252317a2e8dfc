package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.remote.GU0005UpgradeCabinDetailHttpRepo;
import com.melrefen.airlines.repo.response.QueryUpgradeCabinDetailInfo;
import com.zalnolia.melrefen.business.flight.callback.UpgradeCabinCallback;

/** Loads the state of the cabin upgrade order of a ticket's segment. */
public class SeatStatusLoader {

    private final GU0005UpgradeCabinDetailHttpRepo repo = new GU0005UpgradeCabinDetailHttpRepo();
    private UpgradeCabinCallback<QueryUpgradeCabinDetailInfo> callback;

    public void setCallback(UpgradeCabinCallback<QueryUpgradeCabinDetailInfo> callback) {
        this.callback = callback;
    }

    /** A new load cancels the one still running. */
    public void load(String ticketNo, String segIndex) {
        repo.setApiRepoCallback(new LoaderRepoCallback<QueryUpgradeCabinDetailInfo>() {
            @Override
            public void onSucceed(QueryUpgradeCabinDetailInfo data) {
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
        repo.getUpgradeCabinDetail(ticketNo, segIndex);
    }
}

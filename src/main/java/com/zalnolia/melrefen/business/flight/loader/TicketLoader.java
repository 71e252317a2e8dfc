package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.remote.UPG0002UpgradeCabinTripHttpRepo;
import com.melrefen.airlines.repo.response.QueryUpgradeCabinTripInfo;
import com.zalnolia.melrefen.business.flight.callback.UpgradeCabinCallback;

/** Loads the cabin upgrade chances of a ticket's segment. */
public class TicketLoader {

    private final UPG0002UpgradeCabinTripHttpRepo repo = new UPG0002UpgradeCabinTripHttpRepo();
    private UpgradeCabinCallback<QueryUpgradeCabinTripInfo> callback;

    public void setCallback(UpgradeCabinCallback<QueryUpgradeCabinTripInfo> callback) {
        this.callback = callback;
    }

    /**
     * ticketNo identifies the passenger, mobile is the user's, source names the entry ("fx" for
     * the trips screen) and segIndex the ticket's segment. A new load cancels the one running.
     */
    public void load(String ticketNo, String mobile, String source, String segIndex) {
        repo.setApiRepoCallback(new LoaderRepoCallback<QueryUpgradeCabinTripInfo>() {
            @Override
            public void onSucceed(QueryUpgradeCabinTripInfo data) {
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
        repo.getUpgradeCabinTrip(ticketNo, mobile, source, segIndex);
    }
}

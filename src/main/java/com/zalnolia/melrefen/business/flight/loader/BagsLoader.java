package com.zalnolia.melrefen.business.flight.loader;

import com.melrefen.airlines.repo.remote.ESB0001QueryBagInfoHttpRepo;
import com.melrefen.airlines.repo.request.BagsRequest;
import com.melrefen.airlines.repo.response.BagsInfo;
import com.zalnolia.melrefen.business.flight.callback.BagsCallback;

/** Loads the checked bags of a flight's ticket. */
public class BagsLoader {

    private final ESB0001QueryBagInfoHttpRepo repo = new ESB0001QueryBagInfoHttpRepo();
    private BagsCallback callback;

    public void setCallback(BagsCallback callback) {
        this.callback = callback;
    }

    public void load(BagsRequest request) {
        repo.setApiRepoCallback(new LoaderRepoCallback<BagsInfo>() {
            @Override
            public void onSucceed(BagsInfo data) {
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
        repo.queryBagsInfo(request);
    }
}

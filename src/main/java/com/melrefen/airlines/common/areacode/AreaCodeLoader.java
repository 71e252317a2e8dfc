package com.melrefen.airlines.common.areacode;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.melrefen.airlines.repo.remote.AreaCodeRepo;
import com.zalnolia.melrefen.data_repo.model.response.area.CountrySet;

/**
 * Loads the area-code list for a screen: the one {@link AreaCodeManager} keeps when it has one,
 * else from the server (AreaCodeRepo). The listener hears the list on the main thread; a failed
 * load tells it nothing.
 */
public class AreaCodeLoader {

    private final AreaCodeManager.AreaCodeListener listener;
    private final AreaCodeRepo repo = new AreaCodeRepo();

    public AreaCodeLoader(AreaCodeManager.AreaCodeListener listener) {
        this.listener = listener;
    }

    public void load() {
        CountrySet kept = AreaCodeManager.get();
        if (kept != null) {
            if (listener != null) {
                listener.onLoaded(kept);
            }
            return;
        }
        repo.setApiRepoCallback(new RepoCallback<CountrySet>() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onSucceed(CountrySet data) {
                if (data == null) {
                    return;
                }
                AreaCodeManager.put(data);
                if (listener != null) {
                    listener.onLoaded(data);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onCompleted() {
            }
        });
        repo.loadAreaCode();
    }
}

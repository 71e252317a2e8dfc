package com.zalnolia.melrefen.business.ticket_book.address.presenter;

import com.melrefen.airlines.repo.contact.HU0009QueryFavorAddressHttpRepo;
import com.google.gson.reflect.TypeToken;
import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;
import com.melrefen.airlines.repo.response.QueryFavorAddressInfo;
import com.melrefen.airlines.data.common.RepoCallback;
import com.zalnolia.hnairlib.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book.address.callback.FavorAddressCallback;

import java.util.List;

/**
 * Loads the user's saved delivery addresses and reports start, the list (or empty), failure and
 * finish to the callback.
 */
public class FavorAddressPresenter {

    private FavorAddressCallback callback;
    private final HU0009QueryFavorAddressHttpRepo repo = new HU0009QueryFavorAddressHttpRepo();

    public void setCallback(FavorAddressCallback callback) {
        this.callback = callback;
    }

    public void load() {
        repo.setApiRepoCallback(new RepoCallback<QueryFavorAddressInfo>() {
            @Override
            public void onStarted() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onSucceed(QueryFavorAddressInfo data) {
                if (callback == null) {
                    return;
                }
                if (data == null || data.addresses == null || data.addresses.isEmpty()) {
                    callback.onEmpty();
                } else {
                    // The response holds the api.model address entries; the booking screens use
                    // the repo.response ones (same fields), so the list is copied across.
                    List<DeleteFavorAddressInfo.FavorAddressInfo> addresses = GsonWrap.fromJson(
                            GsonWrap.toJson(data.addresses),
                            new TypeToken<List<DeleteFavorAddressInfo.FavorAddressInfo>>() { });
                    callback.onSuccess(addresses);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onCanceled() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onCompleted() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        repo.queryFavorAddress();
    }
}

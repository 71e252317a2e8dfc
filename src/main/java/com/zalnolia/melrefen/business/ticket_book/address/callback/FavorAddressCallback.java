package com.zalnolia.melrefen.business.ticket_book.address.callback;

import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;

import java.util.List;

/** Steps of loading the user's saved delivery addresses. */
public interface FavorAddressCallback {
    void onStart();

    void onSuccess(List<DeleteFavorAddressInfo.FavorAddressInfo> list);

    void onEmpty();

    void onFailed();

    void onFinish();
}

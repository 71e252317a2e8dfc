package com.zalnolia.melrefen.business.ticket_book.contact.callback;

import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.List;

/** Steps of loading the user's saved contacts: the list, or none, or the error. */
public interface ContactLoadCallback {
    void showLoading();

    void hideLoading();

    void onContactsLoaded(List<QueryFavorContactInfo.FavorContactInfo> contacts);

    void onEmpty();

    void onError(ApiThrowable throwable);
}

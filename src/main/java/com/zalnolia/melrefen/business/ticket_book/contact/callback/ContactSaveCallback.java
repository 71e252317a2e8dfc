package com.zalnolia.melrefen.business.ticket_book.contact.callback;

import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Steps of saving a contact (added or changed): the contact as the server saved it, or the error. */
public interface ContactSaveCallback {
    void showLoading();

    void hideLoading();

    void onContactSaved(QueryFavorContactInfo.FavorContactInfo contactInfo);

    void onError(ApiThrowable throwable);
}

package com.zalnolia.melrefen.business.ticket_book.contact.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Steps of deleting saved contacts: done, or the error. */
public interface ContactDeleteCallback {
    void showLoading();

    void hideLoading();

    void onDeleteSuccess();

    void onError(ApiThrowable throwable);
}

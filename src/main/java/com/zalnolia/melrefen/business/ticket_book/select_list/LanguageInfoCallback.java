package com.zalnolia.melrefen.business.ticket_book.select_list;

import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Result of a language list request of the list picker, on the main thread. */
public interface LanguageInfoCallback {
    /** The language screen shows no page loading of its own; callers override this when they do. */
    default void onLoading() {
    }

    void onSuccess(QueryLanInfo result);

    void onFailure(ApiThrowable throwable);
}

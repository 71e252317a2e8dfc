package com.zalnolia.melrefen.business.ticket_book.select_list;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Result of a country list request of the list picker, on the main thread. */
public interface CountryInfoCallback {
    void onLoading();

    void onSuccess(QueryCountryInfo result);

    void onFailure(ApiThrowable throwable);
}

package com.zalnolia.melrefen.business.ticket_book.select_list;

import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Result of a province list request of the list picker, on the main thread. */
public interface ProvinceInfoCallback {
    void onLoading();

    void onSuccess(QueryProvinceInfo result);

    void onFailure(ApiThrowable throwable);
}

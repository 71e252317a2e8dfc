package com.zalnolia.melrefen.business.ticket_book.select_list;

import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Result of a Chinese province or city list request of the list picker, on the main thread. */
public interface CnProvinceCityCallback {
    void onLoading();

    void onSuccess(QueryProvinceInfo result);

    void onFailure(ApiThrowable throwable);
}

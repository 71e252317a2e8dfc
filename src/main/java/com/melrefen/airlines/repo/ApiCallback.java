package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Result of one API request: the whole response on success, or the error. */
public interface ApiCallback<T> {
    void onSuccess(ApiResponse<T> response);

    void onFailed(ApiThrowable throwable);
}

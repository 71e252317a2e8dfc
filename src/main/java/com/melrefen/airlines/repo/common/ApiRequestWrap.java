/*
 * Wraps payloads into ApiRequest objects. emptyData supplies a bare Object as the body when a
 * request carries no data.
 */
package com.melrefen.airlines.repo.common;

import androidx.annotation.NonNull;

import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;

public class ApiRequestWrap {

    @NonNull
    public static <T> ApiRequest<T> data(T data) {
        return new ApiRequest<>(data);
    }

    @NonNull
    public static ApiRequest<Object> emptyData() {
        return new ApiRequest<>(new Object());
    }

}

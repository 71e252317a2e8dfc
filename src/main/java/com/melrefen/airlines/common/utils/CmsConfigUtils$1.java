/*
 * Rx function that parses the data object of an API response into a ConfigWrap, reading the entry
 * stored under key with clazz as the element type.
 */
package com.melrefen.airlines.common.utils;

import com.google.gson.JsonObject;
import com.melrefen.airlines.repo.response.config.ConfigWrap;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import rx.Observable;
import rx.functions.Func1;

class CmsConfigUtils$1 implements Func1<ApiResponse<JsonObject>, Observable<ConfigWrap<Object>>> {
    /**
     * Both fields are read on every call, so they must be set before the function runs.
     */
    public String key;

    public Class clazz;


    @Override
    public Observable<ConfigWrap<Object>> call(ApiResponse<JsonObject> response) {
        return Observable.just(CmsConfigUtils.parseConfig(response.getData(),key, clazz));
    }
}

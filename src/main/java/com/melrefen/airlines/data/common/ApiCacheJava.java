/*
 * Cache contract for one whole ApiResponse: getCache reads it and putCache stores it.
 */
package com.melrefen.airlines.data.common;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

/**
 * Api 数据的本地缓存接口
 */
public interface ApiCacheJava<D> extends Cache<ApiResponse<D>> {

    ApiResponse<D> getCache();

    void putCache(ApiResponse<D>  apiResponse);

}

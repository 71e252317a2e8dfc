/*
 * Forwards cache reads and writes to an ApiCacheJava instance; putCache casts the value to
 * ApiResponse, so any other type throws ClassCastException.
 */
package com.melrefen.airlines.data.common;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

/**
 * {@link ApiCacheJava}缓存读写的静态辅助方法
 */
public abstract class ApiCacheAccessor {
    public static Object getCache(ApiCacheJava apiCacheJava) {
        return apiCacheJava.getCache();
    }

    public static void putCache(ApiCacheJava apiCacheJava, Object data) {
        apiCacheJava.putCache((ApiResponse) data);
    }
}

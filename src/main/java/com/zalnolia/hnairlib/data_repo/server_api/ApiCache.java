/*
 * Narrows the generic cache contract to whole ApiResponse envelopes.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

public interface ApiCache<D> extends Cache<ApiResponse<D>> {

    ApiResponse<D> getCache();

    void putCache(ApiResponse<D> data);
}

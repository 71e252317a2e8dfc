/*
 * Repo whose task reads its result from an ApiCacheJava.
 */
package com.melrefen.airlines.data.common;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

public class CacheApiRepo<D> extends LocalApiRepo<D> {

    public ApiCacheJava cache;

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        super.cancel(mayInterruptIfRunning);
    }

    public void setCache(ApiCacheJava cache) {
        this.cache = cache;
    }

    public void loadFromCache() {
        // cancel(false) drops the pending task's result without any callbacks before the cache
        // read is queued.
        cancel(false);
        executeTask(new Executable<ApiResponse<D>>() {
            @Override
            public ApiResponse<D> execute() {
                // With no cache this yields null, which an ApiRepoCallback reports as a failure.
                return (cache == null) ? null : (ApiResponse<D>) cache.getCache();
            }
        });
    }
}

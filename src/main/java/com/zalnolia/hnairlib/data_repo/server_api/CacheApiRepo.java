/*
 * Adds a cache-read path to a local API repo: startWithCache stops any running task and then runs
 * one whose result is the configured ApiCache's stored envelope.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import com.zalnolia.hnairlib.data_repo.common_impl.Executable;

public class CacheApiRepo<D> extends LocalApiRepo<D> {

    private ApiCache<D> mApiCache;

    public void setApiCache(ApiCache<D> apiCache) {
        mApiCache = apiCache;
    }

    public void startWithCache() {
        // Any running task is cancelled without interruption before the cache read starts.
        cancel(false);
        prepareAndStart(new Executable<ApiResponse<D>>() {
            @Override
            public ApiResponse<D> execute() throws Throwable {
                // With no cache set the task yields null, which an ApiRepoCallback reports as a
                // failure.
                if (mApiCache != null) {
                    return mApiCache.getCache();
                }
                return null;
            }
        });
    }

    @Override
    public void cancel(boolean mayInterruptIfRunning) {
        super.cancel(mayInterruptIfRunning);
    }
}

package com.melrefen.airlines.data.common;

import androidx.annotation.NonNull;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

/**
 * An {@link RxRetrofitApiRepo} with a local cache in front of the request: {@link #start()} first
 * reads {@link #getCache()} (off the main thread, through a {@link CacheApiRepo}); cached data is
 * delivered and no request is sent. When the cache is empty or unusable the request runs, and each
 * successful response is written back with {@link #putCache(ApiResponse)}.
 *
 * @param <D> the type of the response's data
 */
@Deprecated
public abstract class RxRetrofitApiCacheRepo<D> extends RxRetrofitApiRepo<D> implements ApiCacheJava<D> {

    private final CacheApiRepo<D> cacheApiRepo = new CacheApiRepo<>();
    private RepoCallback<D> repoCallback;
    private boolean runCacheCompleted = false;

    public RxRetrofitApiCacheRepo() {
        cacheApiRepo.setCache(this);
    }

    @Override
    public void setApiRepoCallback(@NonNull RepoCallback<D> repoCallback) {
        this.repoCallback = repoCallback;
    }

    @Override
    public void cancel(boolean notifyResult) {
        // Before the cache read has finished only the cache task is running.
        if (runCacheCompleted) {
            super.cancel(notifyResult);
        } else {
            cacheApiRepo.cancel(notifyResult);
        }
    }

    @Override
    public void start() {
        runCacheCompleted = false;
        cacheApiRepo.setApiCallback(new CacheRepoCallback());
        cacheApiRepo.loadFromCache();
    }

    /** Receives the cache read; starts the request when the cache had nothing to give. */
    private class CacheRepoCallback implements RepoCallback<D> {
        private boolean needStartHttpRequest = false;

        @Override
        public void onStarted() {
            if (repoCallback != null) {
                repoCallback.onStarted();
            }
        }

        @Override
        public void onSucceed(D data) {
            if (data == null) {
                needStartHttpRequest = true;
            } else if (repoCallback != null) {
                repoCallback.onSucceed(data);
            }
        }

        @Override
        public void onFailed(Throwable throwable) {
            needStartHttpRequest = true;
        }

        @Override
        public void onCanceled() {
            if (repoCallback != null) {
                repoCallback.onCanceled();
            }
        }

        @Override
        public void onCompleted() {
            if (needStartHttpRequest) {
                runCacheCompleted = true;
                setRepoCallback(new HttpRepoCallback(repoCallback));
                RxRetrofitApiCacheRepo.super.start();
            } else if (repoCallback != null) {
                repoCallback.onCompleted();
            }
        }
    }

    /** The request's callback: writes each successful response to the cache before delivering it. */
    private class HttpRepoCallback extends InterceptorRepoCallback {
        HttpRepoCallback(RepoCallback<D> innerRepoCallback) {
            super(innerRepoCallback);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onSucceed(ApiResponse value) {
            if (value != null && value.isSuccess()) {
                putCache((ApiResponse<D>) value);
            }
            super.onSucceed(value);
        }
    }
}

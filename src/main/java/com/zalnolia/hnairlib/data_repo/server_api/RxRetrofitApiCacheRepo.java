/*
 * Serves data cache-first. start() runs the lookup through a CacheApiRepo that uses this object as
 * its ApiCache. Only a failed or null lookup falls back to the inherited network request. The
 * cache callback relays a hit to the caller's callback. The network callback writes each
 * successful response into the cache before the inherited success handling. mIsRunCacheCompleted
 * records which stage is current, so cancel reaches the active one.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import android.support.annotation.NonNull;

import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.logger.AppLogger;

/**
 * @param <D> type parse data from response
 */
public abstract class RxRetrofitApiCacheRepo<D> extends RxRetrofitApiRepo<D> implements
        ApiCache<D> {

    /**
     * Runs the cache stage; every constructor builds it and hands it this object as its ApiCache.
     */
    private CacheApiRepo<D> mCacheApiRepo;

    /**
     * Caller's callback; the cache callback reads it at event time and the network callback
     * captures it when that stage begins.
     */
    private RepoCallback<D> mRepoCallback;

    /**
     * False while the cache stage runs, true once the network fallback has begun; each start()
     * resets it.
     */
    private boolean mIsRunCacheCompleted = false;

    public RxRetrofitApiCacheRepo() {
        this(null, null);
    }

    public RxRetrofitApiCacheRepo(final String url, final String basePathUrl) {
        super(url, basePathUrl);
        mCacheApiRepo = new CacheApiRepo<>();
        mCacheApiRepo.setApiCache(this);
    }

    public RxRetrofitApiCacheRepo(final String cacheKey) {
        super(cacheKey);
        mCacheApiRepo = new CacheApiRepo<>();
        mCacheApiRepo.setApiCache(this);
    }

    @Override
    public void setApiRepoCallback(@NonNull RepoCallback<D> repoCallback) {
        mRepoCallback = repoCallback;
    }

    /**
     * Cancels the cache lookup until its completion starts the network fallback, and the inherited
     * request after that.
     */
    @Override
    protected void cancel(boolean isForce) {
        if (mIsRunCacheCompleted) {
            super.cancel(isForce);
        } else {
            mCacheApiRepo.cancel(isForce);
        }
    }

    /**
     * A fresh CacheRepoCallback per call gives each run its own need-network flag, starting false.
     */
    @Override
    public void start() {
        mIsRunCacheCompleted = false;
        mCacheApiRepo.setApiRepoCallback(new CacheRepoCallback());
        mCacheApiRepo.startWithCache();
    }

    /**
     * Success or failure only sets the flag; the choice between cache hit and network fallback is
     * made in onCompleted.
     */
    private class CacheRepoCallback implements RepoCallback<D> {

        private boolean mNeedStartHttpRequest = false;

        @Override
        public void onSucceed(@NonNull D result) {
            // A null cache result counts as a miss, the same as a failure, although the parameter
            // is annotated non-null.
            if (result == null) {
                mNeedStartHttpRequest = true;
            } else {
                AppLogger.d("wlf", "从缓存获取成功,data:" + GsonWrap.toJson(result, false));
                if (mRepoCallback != null) {
                    mRepoCallback.onSucceed(result);
                }
            }
        }

        @Override
        public void onStarted() {
            if (mRepoCallback != null) {
                mRepoCallback.onStarted();
            }
        }

        @Override
        public void onFailed(@NonNull Throwable e) {
            // Cache errors are not passed to the caller; they only switch the run to the network
            // request.
            mNeedStartHttpRequest = true;
        }

        @Override
        public void onCanceled() {
            if (mRepoCallback != null) {
                mRepoCallback.onCanceled();
            }
        }

        @Override
        public void onCompleted() {
            // Example: empty cache, so onSucceed(null) sets the flag, and here the caller's
            // onCompleted is held back while the network request starts; a cache hit instead ends
            // the run with no network call.
            if (mNeedStartHttpRequest) {
                AppLogger.d("wlf", "获取缓存不成功");
                mIsRunCacheCompleted = true;
                // Flags the stage first so cancel targets the request; the super. calls skip this
                // class's start() override, which would restart the cache stage.
                RxRetrofitApiCacheRepo.super.setRepoCallback(new HttpRepoCallback(mRepoCallback));
                RxRetrofitApiCacheRepo.super.start();
            } else {
                if (mRepoCallback != null) {
                    mRepoCallback.onCompleted();
                }
            }
        }
    }

    /**
     * Network-stage callback that puts a successful response into the cache before the inherited
     * handling passes it on.
     */
    private class HttpRepoCallback extends InterceptorRepoCallback {

        public HttpRepoCallback(@NonNull final RepoCallback<D> innerRepoCallback) {
            super(innerRepoCallback);
        }

        public HttpRepoCallback(final RepoCallback<ApiResponse<D>> outerRepoCallback,
                                final RepoCallback<D> innerRepoCallback) {
            super(outerRepoCallback, innerRepoCallback);
        }

        @Override
        protected boolean onHandleSucceed(@NonNull ApiResponse<D> result) {
            putCache(result);
            return super.onHandleSucceed(result);
        }
    }
}

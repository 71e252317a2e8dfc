/*
 * A Retrofit-backed repo whose results are ApiResponse envelopes. The base URL and base path are
 * fixed at construction and may be null. Both listener setters wrap the listener in
 * InterceptorRepoCallback, whose hooks call the repo's own onSucceed and onFailed, so a subclass
 * can consume an event before the listener sees it.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.remote_http.RxRetrofitHttpRepo;

/**
 * 此类已经过时
 */
@Deprecated
public abstract class RxRetrofitApiRepo<D> extends RxRetrofitHttpRepo<ApiResponse<D>> {

    private final String mBaseUrl;
    private final String mBasePathUrl;

    /**
     * Both the base URL and the base path stay null.
     */
    public RxRetrofitApiRepo() {
        this(null, null);
    }

    public RxRetrofitApiRepo(String baseUrl) {
        this(baseUrl, null);
    }

    public RxRetrofitApiRepo(String baseUrl, String basePathUrl) {
        mBaseUrl = baseUrl;
        mBasePathUrl = basePathUrl;
    }

    /** The server root that the Retrofit client of this repo is built on. */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** The API path under the base URL (for example "/mapp"), which the interceptors sign. */
    public String getBasePathUrl() {
        return mBasePathUrl;
    }

    /**
     * Only the unwrapped data is delivered to this listener.
     */
    public void setApiRepoCallback(RepoCallback<D> repoCallback) {
        setRepoCallback(new InterceptorRepoCallback(repoCallback));
    }

    public void setOriginalApiRepoCallback(RepoCallback<ApiResponse<D>> repoCallback) {
        // The envelope listener is set, and the data listener is left null.
        setRepoCallback(new InterceptorRepoCallback(repoCallback, null));
    }

    /**
     * 请求成功
     *
     * @param data 数据
     */
    protected boolean onSucceed(D data) {
        // Returning true stops the listener from getting the success.
        return false;
    }

    /**
     * 请求返回了异常
     *
     * @param e 异常
     */
    protected boolean onFailed(Throwable e) {
        // This receives the ApiThrowable that ApiRepoCallback has already built or normalized;
        // returning true hides the failure from the listener.
        return false;
    }

    /**
     * This is an inner class, so each instance is tied to the repo that created it.
     */
    protected class InterceptorRepoCallback extends ApiRepoCallback<D> {

        public InterceptorRepoCallback(RepoCallback<D> repoCallback) {
            super(repoCallback);
        }

        public InterceptorRepoCallback(RepoCallback<ApiResponse<D>> apiRepoCallback, RepoCallback<D> repoCallback) {
            super(apiRepoCallback, repoCallback);
        }

        @Override
        protected boolean onHandleSucceed(ApiResponse<D> data) {
            // This is reached only for a successful envelope, so data is non-null here, though its
            // payload may still be null.
            return RxRetrofitApiRepo.this.onSucceed(data.getData());
        }

        @Override
        protected boolean onHandleFailed(Throwable e) {
            return RxRetrofitApiRepo.this.onFailed(e);
        }
    }
}

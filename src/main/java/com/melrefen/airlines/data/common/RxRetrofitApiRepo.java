/*
 * Adapts the HTTP repo to responses of type ApiResponse and gives subclasses hooks into the
 * result. Each setter wraps the caller's callback in an InterceptorRepoCallback and passes it to
 * setRepoCallback. The inner class sends its error and response checks to the outer onFailed and
 * onSucceed. Those return false unless a subclass overrides them.
 */
package com.melrefen.airlines.data.common;

import androidx.annotation.NonNull;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

/**
 * RxRetrofit的{@link ApiResponse}{@link Repo}支持
 */
@Deprecated
public abstract class RxRetrofitApiRepo<D> extends RxRetrofitHttpRepo<ApiResponse<D>> {

    /**
     * 隐藏{@link ApiResponse}内部结构，将结果直接回调{@link ApiResponse#getData()}值
     *
     * @param repoCallback 结果回调
     */
    public void setApiRepoCallback(@NonNull RepoCallback<D> repoCallback) {
        setRepoCallback(new InterceptorRepoCallback(repoCallback));
    }

    /**
     * 设置ApiRepo原{@link ApiResponse}回调模式
     *
     * @param repoCallback 原{@link ApiResponse}回调
     */
    public void setOriginalApiRepoCallback(@NonNull RepoCallback<ApiResponse<D>> repoCallback) {
        // The null second constructor argument is the only difference from setApiRepoCallback in
        // this class.
        setRepoCallback(new InterceptorRepoCallback(repoCallback, null));
    }

    /**
     * 拦截器：请求异常
     *
     * @param throwable 异常
     * @return true：拦截后续的直接回调，false：继续直接回调
     */
    public boolean onFailed(@NonNull final Throwable throwable) {
        // Default hook never intercepts; a subclass overrides it to decide per error.
        return false;
    }

    /**
     * 拦截器：请求正常响应
     *
     * @param data 响应数据{@link ApiResponse#getData()}
     * @return true：拦截后续的直接回调，false：继续直接回调
     */
    public boolean onSucceed(@NonNull final D data) {
        return false;
    }

    /**
     * 隐藏{@link ApiResponse}内部结构，将结果直接回调{@link ApiResponse#getData()}值
     */
    public class InterceptorRepoCallback extends ApiRepoCallback<D> {

        public InterceptorRepoCallback(RepoCallback primaryCallback) {
            super(primaryCallback);
        }

        public InterceptorRepoCallback(RepoCallback primaryCallback, RepoCallback checkCallback) {
            super(primaryCallback, checkCallback);
        }

        @Override
        public boolean interceptError(Throwable throwable) {
            // The inner callback's decision is whatever the outer repo's hook returns, so subclass
            // overrides take effect without touching the callback.
            return RxRetrofitApiRepo.this.onFailed(throwable);
        }

        @Override
        public boolean interceptResponse(ApiResponse response) {
            // The cast to D is unchecked and does nothing at runtime here; a getData value of the
            // wrong type fails only when a subclass override declared with a concrete type
            // receives it.
            return RxRetrofitApiRepo.this.onSucceed((D) response.getData());
        }
    }
}

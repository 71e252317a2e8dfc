/*
 * Adapts callback events on ApiResponse envelopes to two optional listeners: one that takes the
 * raw envelope and one that takes only the unwrapped data. Every event goes to the envelope
 * listener first and then to the data listener, and a null listener is skipped. onSucceed turns a
 * null or unsuccessful envelope into a failure. onFailed first turns any throwable into an
 * ApiThrowable through CommonHandleThrowable. A subclass can consume a success or failure by
 * returning true from a hook, and then neither listener hears of it.
 */
package com.zalnolia.hnairlib.data_repo.server_api;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;

public class ApiRepoCallback<D> implements RepoCallback<ApiResponse<D>> {

    /**
     * Listener for the full envelope; it may be null.
     */
    private RepoCallback<ApiResponse<D>> mApiRepoCallback;

    /**
     * Listener for the unwrapped payload; it may be null.
     */
    private RepoCallback<D> mRepoCallback;

    /**
     * With this constructor only the data listener is set.
     */
    public ApiRepoCallback(RepoCallback<D> repoCallback) {
        this(null, repoCallback);
    }

    public ApiRepoCallback(RepoCallback<ApiResponse<D>> apiRepoCallback, RepoCallback<D> repoCallback) {
        mApiRepoCallback = apiRepoCallback;
        mRepoCallback = repoCallback;
    }


    /**
     * 请求开始
     */
    @Override
    public void onStarted() {
        if (mApiRepoCallback != null) {
            mApiRepoCallback.onStarted();
        }
        if (mRepoCallback != null) {
            mRepoCallback.onStarted();
        }
    }

    /**
     * 请求成功
     *
     * @param data 数据
     */
    @Override
    public void onSucceed(ApiResponse<D> data) {
        // A missing envelope becomes a failure with code "90001", nested inside a second
        // ApiThrowable.
        if (data == null) {
            ApiThrowable exception = new ApiThrowable(new ApiThrowable("90001", "获取数据为空!"));
            if (!onHandleFailed(exception)) {
                if (mApiRepoCallback != null) {
                    mApiRepoCallback.onFailed(exception);
                }
                if (mRepoCallback != null) {
                    mRepoCallback.onFailed(exception);
                }
            }
        } else if (data.isSuccess()) {
            // The hook runs before both listeners, and a true result suppresses them both; the
            // data listener gets data.getData(), which may itself be null.
            if (!onHandleSucceed(data)) {
                if (mApiRepoCallback != null) {
                    mApiRepoCallback.onSucceed(data);
                }
                if (mRepoCallback != null) {
                    mRepoCallback.onSucceed(data.getData());
                }
            }
        } else {
            // An envelope that reports no success is turned into an ApiThrowable built from its
            // own fields.
            ApiThrowable exception = new ApiThrowable(data);
            if (!onHandleFailed(exception)) {
                if (mApiRepoCallback != null) {
                    mApiRepoCallback.onFailed(exception);
                }
                if (mRepoCallback != null) {
                    mRepoCallback.onFailed(exception);
                }
            }
        }
    }

    /**
     * 请求返回了异常
     *
     * @param e 异常
     */
    @Override
    public void onFailed(Throwable e) {
        // The conversion happens before the hook, so hooks and listeners get the normalized
        // ApiThrowable and not the raw error.
        ApiThrowable exception = CommonHandleThrowable.handleThrowable(e);
        if (!onHandleFailed(exception)) {
            if (mApiRepoCallback != null) {
                mApiRepoCallback.onFailed(exception);
            }
            if (mRepoCallback != null) {
                mRepoCallback.onFailed(exception);
            }
        }
    }

    /**
     * 请求被取消
     */
    @Override
    public void onCanceled() {
        // Cancel, start and completion events pass through without any hook.
        if (mApiRepoCallback != null) {
            mApiRepoCallback.onCanceled();
        }
        if (mRepoCallback != null) {
            mRepoCallback.onCanceled();
        }
    }

    @Override
    public void onCompleted() {
        if (mApiRepoCallback != null) {
            mApiRepoCallback.onCompleted();
        }
        if (mRepoCallback != null) {
            mRepoCallback.onCompleted();
        }
    }

    /**
     * 拦截请求成功事件
     *
     * @param data 数据
     * @return boolean
     */
    protected boolean onHandleSucceed(ApiResponse<D> data) {
        // By default nothing is consumed, so every success reaches the listeners.
        return false;
    }

    /**
     * 拦截请求失败事件
     *
     * @param e 异常
     * @return boolean
     */
    protected boolean onHandleFailed(Throwable e) {
        // By default nothing is consumed, so every failure reaches the listeners.
        return false;
    }
}

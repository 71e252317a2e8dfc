/*
 * Adapts a RepoCallback that receives an ApiResponse so that it feeds up to two listeners: the
 * secondary one sees the full response, the primary one only its data. Every event goes to the
 * secondary listener first and then to the primary, skipping whichever is null. interceptResponse
 * can swallow successful responses and interceptError can swallow failures; both return false
 * here, so a subclass overrides them to take over handling.
 */
package com.melrefen.airlines.data.common;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/**
 * 用于处理简单的二层判断回调
 */
public class ApiRepoCallback<D> implements RepoCallback<ApiResponse<D>> {

    public RepoCallback primaryCallback;
    public RepoCallback secondaryCallback;

    public ApiRepoCallback(RepoCallback primaryCallback) {
        this.primaryCallback = primaryCallback;
    }

    /**
     * In this form the secondary callback is the first argument.
     */
    public ApiRepoCallback(RepoCallback secondaryCallback, RepoCallback primaryCallback) {
        this.secondaryCallback = secondaryCallback;
        this.primaryCallback = primaryCallback;
    }

    /**
     * Return true to consume a successful response so that neither listener is told.
     */
    public boolean interceptResponse(ApiResponse apiResponse) {
        return false;
    }

    public boolean interceptError(Throwable e) {
        return false;
    }

    @Override
    public void onSucceed(ApiResponse value) {
        // A null response becomes an ApiThrowable with code 90001 and is reported through
        // onFailed.
        if (value == null) {
            ApiThrowable throwable = new ApiThrowable("90001", "获取数据为空!");
            if (!interceptError(throwable)) {
                if (secondaryCallback != null) {
                    secondaryCallback.onFailed(throwable);
                }
                if (primaryCallback != null) {
                    primaryCallback.onFailed(throwable);
                }
            }
            return;
        }

        // isSuccess decides the path: a response that fails it is wrapped in ApiThrowable and sent
        // to onFailed instead of onSucceed.
        if (value.isSuccess()) {
            if (!interceptResponse(value)) {
                if (secondaryCallback != null) {
                    secondaryCallback.onSucceed(value);
                }
                if (primaryCallback != null) {
                    primaryCallback.onSucceed(value.getData());
                }
            }
        } else {
            ApiThrowable throwable = new ApiThrowable(value);
            if (!interceptError(throwable)) {
                if (secondaryCallback != null) {
                    secondaryCallback.onFailed(throwable);
                }
                if (primaryCallback != null) {
                    primaryCallback.onFailed(throwable);
                }
            }
        }

    }

    @Override
    public void onStarted() {
        if (secondaryCallback != null) {
            secondaryCallback.onStarted();
        }
        if (primaryCallback != null) {
            primaryCallback.onStarted();
        }
    }

    @Override
    public void onFailed(Throwable throwable) {
        // Thrown errors pass through CommonHandleThrowable.convertThrowable before the interceptor
        // and the listeners see them. The null-response and unsuccessful-response paths skip this
        // conversion.
        throwable = CommonHandleThrowable.convertThrowable(throwable);
        if (!interceptError(throwable)) {
            if (secondaryCallback != null) {
                secondaryCallback.onFailed(throwable);
            }
            if (primaryCallback != null) {
                primaryCallback.onFailed(throwable);
            }
        }
    }

    @Override
    public void onCanceled() {
        if (secondaryCallback != null) {
            secondaryCallback.onCanceled();
        }
        if (primaryCallback != null) {
            primaryCallback.onCanceled();
        }
    }

    @Override
    public void onCompleted() {
        if (secondaryCallback != null) {
            secondaryCallback.onCompleted();
        }
        if (primaryCallback != null) {
            primaryCallback.onCompleted();
        }
    }
}

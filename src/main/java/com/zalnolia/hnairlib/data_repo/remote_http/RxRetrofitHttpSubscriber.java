/*
 * Rx subscriber that forwards stream events to a RepoCallback and stops forwarding once cancel has
 * been called. Each override checks the cancel flag first. onError also sends onCompleted, because
 * Rx ends a stream with either an error or a completion, never both.
 */
package com.zalnolia.hnairlib.data_repo.remote_http;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;

import rx.Subscriber;

/**
 * 网络访问Rx数据订阅者
 */
public class RxRetrofitHttpSubscriber<T> extends Subscriber<T> {
    private static final String TAG = "RxRetrofitHttpSubscriber";
    private boolean mIsCanceled = false;
    private RepoCallback<T> mRepoCallback;

    public RxRetrofitHttpSubscriber(RepoCallback<T> repoCallback) {
        mRepoCallback = repoCallback;
    }

    public void setRepoCallback(RepoCallback<T> repoCallback) {
        mRepoCallback = repoCallback;
    }

    public void cancel(boolean isNeedCallback) {
        // The flag is set before unsubscribing, so any event still in flight is ignored;
        // cancel(false) ends without callbacks.
        mIsCanceled = true;
        unsubscribe();
        if (!isNeedCallback) {
            return;
        }
        if (mRepoCallback != null) {
            mRepoCallback.onCanceled();
        }
        if (mRepoCallback != null) {
            mRepoCallback.onCompleted();
        }
    }

    public boolean isCanceled() {
        return mIsCanceled;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsCanceled) {
            return;
        }
        if (mRepoCallback != null) {
            mRepoCallback.onStarted();
        }
    }

    @Override
    public void onCompleted() {
        if (mIsCanceled) {
            return;
        }
        if (mRepoCallback != null) {
            mRepoCallback.onCompleted();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (mIsCanceled) {
            return;
        }
        // Reports the failure and then completion, so the callback receives onCompleted after an
        // error too.
        if (mRepoCallback != null) {
            mRepoCallback.onFailed(e);
        }
        if (mRepoCallback != null) {
            mRepoCallback.onCompleted();
        }
    }

    @Override
    public void onNext(T t) {
        if (mIsCanceled) {
            return;
        }
        // Runs once per emitted item, so a stream with several items calls onSucceed several
        // times.
        if (mRepoCallback != null) {
            mRepoCallback.onSucceed(t);
        }
    }
}

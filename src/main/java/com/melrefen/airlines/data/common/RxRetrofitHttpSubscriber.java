/*
 * Forwards RxJava Subscriber events to a RepoCallback. onStart maps to started, onNext to succeed,
 * onError to failed followed by completed, and onCompleted to completed. Once cancel sets the
 * canceled flag, every later event is dropped. Both public fields can be replaced at any time, and
 * each forward checks the callback for null first.
 */
package com.melrefen.airlines.data.common;

import rx.Subscriber;

/**
 * 将{@link rx.Observable}结果转发给{@link RepoCallback}的{@link Subscriber}
 */
public class RxRetrofitHttpSubscriber<T> extends Subscriber<T> {

    public boolean canceled = false;

    public RepoCallback repoCallback;

    public RxRetrofitHttpSubscriber(RepoCallback repoCallback) {
        this.repoCallback = repoCallback;
    }

    /**
     * 取消执行
     *
     * @param notifyResult true：执行回调；false：忽略回调结果
     */
    public void cancel(boolean notifyResult) {
        // The flag is set before unsubscribing so any event delivered meanwhile is dropped; with
        // notifyResult the callback still ends with completed, after canceled.
        canceled = true;
        unsubscribe();
        if (notifyResult) {
            if (repoCallback != null) {
                repoCallback.onCanceled();
            }

            if (repoCallback != null) {
                repoCallback.onCompleted();
            }
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setRepoCallback(RepoCallback repoCallback) {
        this.repoCallback = repoCallback;
    }

    /**
     * 开始加载
     */
    @Override
    public void onStart() {
        super.onStart();

        if (canceled) {
            return;
        }

        if (repoCallback != null) {
            repoCallback.onStarted();
        }
    }

    /**
     * 操作成功
     */
    @Override
    public void onNext(Object data) {
        if (canceled) {
            return;
        }

        if (repoCallback != null) {
            repoCallback.onSucceed(data);
        }
    }

    /**
     * 操作失败
     */
    @Override
    public void onError(Throwable throwable) {
        // onError ends the stream in RxJava and no onCompleted follows, so completed is sent here
        // to close the sequence after a failure.
        if (canceled) {
            return;
        }

        if (repoCallback != null) {
            repoCallback.onFailed(throwable);
        }

        if (repoCallback != null) {
            repoCallback.onCompleted();
        }
    }

    /**
     * 操作完成
     */
    @Override
    public void onCompleted() {
        if (canceled) {
            return;
        }

        if (repoCallback != null) {
            repoCallback.onCompleted();
        }
    }
}

/*
 * Adapts an OperateCallback to the RepoCallback interface so that every event reaches the wrapped
 * callback on the Android main thread. Each of the five methods works the same way. It returns at
 * once when the wrapped callback is null. It calls the callback directly when already on the main
 * thread. Otherwise it posts a Runnable to a Handler bound to the main Looper. Posted work reads
 * the public callback field again when it runs, so setting the field to null before then
 * suppresses the call. Exceptions thrown inside posted work are swallowed, while direct calls let
 * them reach the caller. Calls made from a background thread arrive after the calling method has
 * returned.
 */
package com.melrefen.airlines.data.common;

import android.os.Handler;
import android.os.Looper;

import com.zalnolia.hnairlib.util.ThreadUtil;

/**
 * 主线程{@link OperateCallback}适配
 */
public class MainThreadRepoCallback<D> implements RepoCallback<D> {
    // 原操作回调
    public com.melrefen.airlines.data.common.OperateCallback callback;

    /**
     * @param callback 原操作回调
     */
    public MainThreadRepoCallback(com.melrefen.airlines.data.common.OperateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStarted() {
        // This null check spares the post; the Runnable checks again because the public field may
        // change between posting and running.
        if (callback == null) {
            return;
        }

        if (ThreadUtil.isMainThread()) {
            callback.onStarted();
            return;
        }

        // A new Handler is created on each call; binding it to the main Looper makes run execute
        // on the main thread whatever thread called onStarted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.onStarted();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * data is final so the anonymous Runnable can capture it; it is passed through uncast because
     * the wrapped callback is raw.
     */
    @Override
    public void onSucceed(final Object data) {
        if (callback == null) {
            return;
        }

        if (ThreadUtil.isMainThread()) {
            callback.onSucceed(data);
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.onSucceed(data);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onFailed(final Throwable throwable) {
        if (callback == null) {
            return;
        }

        if (ThreadUtil.isMainThread()) {
            callback.onFailed(throwable);
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.onFailed(throwable);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onCompleted() {
        if (callback == null) {
            return;
        }

        if (ThreadUtil.isMainThread()) {
            callback.onCompleted();
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.onCompleted();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onCanceled() {
        if (callback == null) {
            return;
        }

        if (ThreadUtil.isMainThread()) {
            callback.onCanceled();
            return;
        }

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.onCanceled();
                    }
                } catch (Exception e) {

                }
            }
        });
    }
}

package com.zalnolia.melrefen.business.user_center.presenter;

import android.os.Handler;
import android.os.Looper;

import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;

/**
 * The older member repos answer on an io thread; this hands each answer to the main thread, in
 * order, as start, success or failure, and the end (after either; a cancel ends it too).
 */
abstract class MainThreadRepoCallback<D> implements RepoCallback<D> {

    private final Handler main = new Handler(Looper.getMainLooper());

    abstract void start();

    abstract void success(D data);

    abstract void failure(ApiThrowable throwable);

    abstract void end();

    @Override
    public final void onStarted() {
        main.post(this::start);
    }

    @Override
    public final void onSucceed(D data) {
        main.post(() -> success(data));
    }

    @Override
    public final void onFailed(Throwable throwable) {
        final ApiThrowable e = throwable instanceof ApiThrowable ? (ApiThrowable) throwable
                : CommonHandleThrowable.handleThrowable(throwable);
        main.post(() -> failure(e));
    }

    @Override
    public final void onCanceled() {
    }

    @Override
    public final void onCompleted() {
        main.post(this::end);
    }
}

/*
 * Deprecated base that runs a subclass-supplied Observable and relays its events to a RepoCallback
 * through a RxRetrofitHttpSubscriber. Subclasses set a callback, call prepare and then call start.
 * start first checks network availability and, when offline, reports a failure without
 * subscribing. cancel is forwarded to the subscriber created by the latest start.
 */
package com.zalnolia.hnairlib.data_repo.remote_http;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import com.zalnolia.hnairlib.utils.NetworkUtil;

import rx.Observable;

/**
 * 网络访问Rx数据仓库抽象类
 */
@Deprecated
public abstract class RxRetrofitHttpRepo<D> implements Repo {
    private RepoCallback<D> mRepoCallback;
    private Observable<D> mObservable;
    private RxRetrofitHttpSubscriber<D> mRxRetrofitHttpSubscriber;

    public RxRetrofitHttpSubscriber<D> getRxRetrofitHttpSubscriber() {
        return mRxRetrofitHttpSubscriber;
    }

    protected void setRepoCallback(RepoCallback<D> repoCallback) {
        mRepoCallback = repoCallback;
        // Keeps an already running subscriber pointed at the new callback, so events after the
        // change go to that callback.
        if (mRxRetrofitHttpSubscriber != null) {
            mRxRetrofitHttpSubscriber.setRepoCallback(repoCallback);
        }
    }

    protected void prepare(Observable<D> observable) {
        mObservable = observable;
    }

    public void start() {
        if (!onVerifyConditions(mRepoCallback)) {
            return;
        }
        // Creates a new subscriber on each start, so earlier ones can no longer be cancelled from
        // here. prepare must have set the observable before this runs.
        mRxRetrofitHttpSubscriber = new RxRetrofitHttpSubscriber<>(mRepoCallback);
        mObservable.subscribe(mRxRetrofitHttpSubscriber);
    }

    protected final void prepareAndStart(Observable<D> observable) {
        prepare(observable);
        start();
    }

    /**
     * @deprecated 使用 {@link #prepare(Observable)} 替代
     */
    @Deprecated
    protected final void prepareStart(Observable<D> observable) {
        prepare(observable);
    }

    protected final Observable<D> getObservable() {
        return mObservable;
    }

    /**
     * 验证访问条件
     * @param repoCallback repoCallback
     * @return true有权访问，反之false
     */
    private boolean onVerifyConditions(RepoCallback<D> repoCallback) {
        // When offline, sends the full onStarted, onFailed, onCompleted sequence, so callers see
        // the same lifecycle as for a real request failure. start then returns false and never
        // subscribes.
        if (!NetworkUtil.isNetworkAvailable(AppContext.getApplication().getApplicationContext())) {
            if (repoCallback != null) {
                repoCallback.onStarted();
                NetThrowable netThrowable = new NetThrowable("CLIENT_NETWORK_DENIED", "ET_NETWORK_DENIED", AppContext.getApplication().getString(R.string.melrefen_common__connect_error));
                repoCallback.onFailed(netThrowable);
                repoCallback.onCompleted();
            }
            return false;
        }
        return true;
    }

    @Override
    public final void cancel() {
        cancel(true);
    }

    protected void cancel(boolean isNeedCallback) {
        // Does nothing before start, or once the current subscriber has already been cancelled.
        if (mRxRetrofitHttpSubscriber != null) {
            if (!mRxRetrofitHttpSubscriber.isCanceled()) {
                mRxRetrofitHttpSubscriber.cancel(isNeedCallback);
            }
        }
    }
}

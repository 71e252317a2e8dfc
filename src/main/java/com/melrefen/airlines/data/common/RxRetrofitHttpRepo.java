/*
 * Holds one Observable and runs it through an RxRetrofitHttpSubscriber that reports to a
 * RepoCallback. Callers prepare the Observable, set a callback and then call start;
 * prepareAndStart does the first and last steps together. start checks connectivity first. When
 * offline it sends started, failed and completed to the callback and does not subscribe; otherwise
 * it builds a new subscriber and subscribes it. cancel reaches only the most recent subscriber,
 * and does nothing once that subscriber is cancelled.
 */
package com.melrefen.airlines.data.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zalnolia.hnairlib.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable;
import com.zalnolia.hnairlib.utils.NetworkUtil;

import rx.Observable;

/**
 * RxRetrofit的{@link Observable}{@link Repo}支持
 */
@Deprecated
public abstract class RxRetrofitHttpRepo<D> implements Repo {

    private Observable<D> mObservable;

    private RxRetrofitHttpSubscriber<D> mRxRetrofitHttpSubscriber;

    private RepoCallback<D> mRepoCallback;

    /**
     * Takes a raw Observable, so its element type is not checked against D.
     */
    public void prepare(Observable observable) {
        mObservable = observable;
    }

    /**
     * 网络未连接处理
     *
     * @return 是否正常连接（true：正常连接，false：断开连接）
     */
    public final boolean checkNetworkAvailable(final RepoCallback repoCallback) {
        boolean available = true;

        final Context applicationContext = AppHelper.getApplication()
                .getApplicationContext();
        if (!NetworkUtil.isNetworkAvailable(applicationContext)) {
            available = false;

            // The offline sequence copies a normal run: started, then failed with a NetThrowable
            // carrying the localized connect-error string, then completed.
            if (repoCallback != null) {
                repoCallback.onStarted();
                repoCallback.onFailed(
                        new NetThrowable(AppHelper.getApplication()
                                .getString(R.string.melrefen_common__connect_error)));
                repoCallback.onCompleted();
            }
        }

        return available;
    }

    /**
     * 设置{@link Observable}，并开始执行
     *
     * @param observable 数据源
     */
    public final void prepareAndStart(@NonNull Observable<D> observable) {
        prepare(observable);
        start();
    }


    public void setRepoCallback(@NonNull RepoCallback<D> repoCallback) {
        this.mRepoCallback = repoCallback;

        // Passing the callback to an existing subscriber lets it be replaced after start; before
        // start it is picked up when start builds the subscriber.
        if (mRxRetrofitHttpSubscriber != null) {
            mRxRetrofitHttpSubscriber.setRepoCallback(repoCallback);
        }
    }

    public void start() {
        // 判断是否有网络
        if (!checkNetworkAvailable(mRepoCallback)) {
            return;
        }

        // A new subscriber on each start replaces the stored one, so an earlier subscription can
        // no longer be cancelled through this repo; prepare must run first, or subscribe is called
        // on null.
        mRxRetrofitHttpSubscriber = new RxRetrofitHttpSubscriber<>(mRepoCallback);
        mObservable.subscribe(mRxRetrofitHttpSubscriber);
    }

    public void cancel(final boolean notifyResult) {
        // Checking isCanceled prevents a second onCanceled and onCompleted pair when cancel runs
        // twice; before start there is no subscriber and nothing happens.
        if (mRxRetrofitHttpSubscriber != null && !mRxRetrofitHttpSubscriber.isCanceled()) {
            mRxRetrofitHttpSubscriber.cancel(notifyResult);
        }
    }

    public final void cancel() {
        // The no-argument form always notifies the callback.
        cancel(true);
    }

    public final Observable<D> getObservable() {
        return mObservable;
    }

    public RxRetrofitHttpSubscriber<D> getRxRetrofitHttpSubscriber() {
        return mRxRetrofitHttpSubscriber;
    }

    /**
     * 设置{@link Observable}
     *
     * @param observable 数据源
     */
    @Deprecated
    public final void prepareStart(@NonNull Observable<D> observable) {
        // Stores the Observable like prepare, but typed to D.
        mObservable = observable;
    }
}

/*
 * View callbacks for one API call: start, cancel, success with untyped data, failure and
 * completion.
 */
package com.zalnolia.hnairlib.mvp_vm.view;

public interface ApiMvpView<D> extends MvpView {
    void onStarted();

    void onCanceled();

    void onSucceed(Object data);

    void onFailed(Throwable throwable);

    void onCompleted();
}

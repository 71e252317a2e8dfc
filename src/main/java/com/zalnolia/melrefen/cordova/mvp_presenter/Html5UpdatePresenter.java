/*
 * Fetches the latest HTML5 update info over HTTP and relays the outcome to a view on the UI
 * thread. The constructor wires up an HTTP repo that calls back into this presenter. onSucceed and
 * onFailed forward to the current view only if one is set. getServerHtmlInfo adapts this flow to
 * the ServerHtmlInfoSource listener: it installs an anonymous view that forwards to the listener,
 * then starts the request.
 */
package com.zalnolia.melrefen.cordova.mvp_presenter;

import com.selnotro.html.update.ServerHtmlInfoSource;
import com.zalnolia.melrefen.cordova.mvp_view.Html5UpdateView;
import com.zalnolia.melrefen.data_repo.Html5UpdateRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.cordova.Html5UpdateHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.Html5UpdateInfo;
import com.zalnolia.hnairlib.data_repo.base.RepoCallback;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.mvp.BasePresenter;

public class Html5UpdatePresenter extends BasePresenter
        implements ServerHtmlInfoSource, RepoCallback<Html5UpdateInfo> {

    /**
     * Receives results; while it is null, repo callbacks are dropped.
     */
    private Html5UpdateView mView;

    private Html5UpdateRepo mRepo;

    public Html5UpdatePresenter() {
        // The repo holds this presenter as its callback, so results arrive in onSucceed and
        // onFailed.
        Html5UpdateHttpRepo httpRepo = new Html5UpdateHttpRepo();
        httpRepo.setApiRepoCallback(this);
        mRepo = httpRepo;
    }

    public void setView(Html5UpdateView view) {
        mView = view;
    }

    public void getNewVersion() {
        mRepo.getNewVersion();
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onSucceed(final Html5UpdateInfo data) {
        if (mView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (data != null) {
                        mView.onGetHtml5UpdateSucceed(data);
                    } else {
                        // A successful call with no body is reported as a failure with code 90001.
                        mView.onGetHtml5UpdateFailed(
                                new ApiThrowable("90001", "data is null"));
                    }

                }
            });
        }
    }

    @Override
    public void onFailed(final Throwable e) {
        if (mView != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Precondition: the repo passes ApiThrowable instances here, because the cast
                    // is unchecked.
                    mView.onGetHtml5UpdateFailed((ApiThrowable) e);
                }
            });
        }
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void getServerHtmlInfo(final ServerHtmlInfoSource.Listener listener) {
        // Replaces any view set earlier, so only the latest listener receives the next result.
        setView(new Html5UpdateView() {
            @Override
            public void onGetHtml5UpdateSucceed(Html5UpdateInfo data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onGetHtml5UpdateFailed(ApiThrowable error) {
                if (listener != null) {
                    listener.onFailure(new Exception(error));
                }
            }
        });
        getNewVersion();
    }
}

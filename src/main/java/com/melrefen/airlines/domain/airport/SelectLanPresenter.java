/*
 * Loads language info through a cache-backed HTTP repository and forwards the repository's
 * callbacks to a QueryLanInfoView. The constructor builds the repo and registers this presenter as
 * its callback, so every request made by queryLanInfo or loadLanInfo reports back through the
 * RepoCallback methods below. Each callback posts its view call to the main thread with
 * runOnMainThread. A callback does nothing when no view has been set, so setView must be called
 * before a query for its results to be shown.
 */
package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.airport.QueryLanInfoCacheHttpRepo;
import com.melrefen.airlines.repo.response.QueryLanInfo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class SelectLanPresenter extends MvpPresenter implements RepoCallback<QueryLanInfo> {
    public QueryLanInfoView view;
    public QueryLanInfoCacheHttpRepo repo;

    /**
     * Registering the callback here makes a new presenter ready to query as soon as it is built.
     */
    public SelectLanPresenter() {
        repo = new QueryLanInfoCacheHttpRepo();
        repo.setApiRepoCallback(this);
    }

    @Override
    public void onSucceed(final QueryLanInfo info) {
        // A result that arrives while view is null is discarded, not kept for a view attached
        // later.
        if (null != view) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showLanInfo(info);
                }
            });
        }
    }

    public void loadLanInfo() {
        queryLanInfo(null);
    }

    public void queryLanInfo(Source source) {
        repo.queryLanInfo(source);
    }


    /**
     * Setting the view back to null stops later callbacks from reaching the old view.
     */
    public void setView(QueryLanInfoView view) {
        this.view = view;
    }

    @Override
    public void onCanceled() {
        if (null != view) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showLoading();
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        if (null != view) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.hideLoading();
                }
            });
        }
    }

    @Override
    public void onFailed(final Throwable error) {
        if (null != view) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showError(error);
                }
            });
        }
    }

    @Override
    public void onStarted() {
        if (null != view) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showCancelled();
                }
            });
        }
    }

}

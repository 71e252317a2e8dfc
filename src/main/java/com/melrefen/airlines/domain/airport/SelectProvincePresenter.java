/*
 * Loads province lists through a cache-backed HTTP repository and passes the repository's
 * callbacks on to a QueryProvinceView. The constructor creates the repo and registers this
 * presenter as its callback. queryProvince only starts the request, and the outcome comes back
 * through the RepoCallback methods. Every callback posts its view call to the main thread with
 * runOnMainThread and does nothing when no view is set, so setView must come first for results to
 * appear.
 */
package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.airport.QueryProvinceCacheHttpRepo;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class SelectProvincePresenter extends MvpPresenter implements RepoCallback<QueryProvinceInfo> {
    public QueryProvinceView view;
    public QueryProvinceCacheHttpRepo repo;

    public SelectProvincePresenter() {
        repo = new QueryProvinceCacheHttpRepo();
        repo.setApiRepoCallback(this);
    }

    @Override
    public void onSucceed(final QueryProvinceInfo info) {
        // Results that arrive while no view is attached are dropped, not stored.
        if (null != view) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showProvinces(info);
                }
            });
        }
    }


    public void setView(QueryProvinceView view) {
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
                    view.showCancelled();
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
                    view.hideLoading();
                }
            });
        }
    }

    /**
     * The isInter flag is passed to the repo unchanged, and the repo decides which province set it
     * selects.
     */
    public void queryProvince(boolean isInter) {
        repo.queryProvince(isInter);
    }
}

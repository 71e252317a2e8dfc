/*
 * Connects a QueryCNProvinceCityView to a QueryCNProvinceCityCacheHttpRepo. The constructor
 * creates the repo and registers this presenter as its RepoCallback, and loadProvinces forwards
 * the fromApi flag and request to it. The callbacks map onStarted to showLoading, onCompleted to
 * hideLoading, onFailed to showError, onCanceled to showCancelled and onSucceed to showProvinces.
 * Each callback does nothing while no view is set; otherwise it passes the view call through
 * runOnMainThread.
 */
package com.melrefen.airlines.domain.airport;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.airport.QueryCNProvinceCityCacheHttpRepo;
import com.melrefen.airlines.repo.request.QueryCNProvinceCityRequest;
import com.melrefen.airlines.repo.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class SelectCNProvinceCityPresenter extends MvpPresenter implements RepoCallback<QueryProvinceInfo> {
    public QueryCNProvinceCityView view;
    public QueryCNProvinceCityCacheHttpRepo repo;

    public SelectCNProvinceCityPresenter() {
        repo = new QueryCNProvinceCityCacheHttpRepo();
        repo.setApiRepoCallback(this);
    }

    /**
     * Call setView first: callbacks arriving while view is null are dropped, not queued.
     */
    public void loadProvinces(boolean fromApi, QueryCNProvinceCityRequest request) {
        repo.queryCNProvinceCity(fromApi, request);
    }

    public void setView(QueryCNProvinceCityView view) {
        this.view = view;
    }

    @Override
    public void onCanceled() {
        if (view != null) {
            // The view field is read again when the Runnable runs, so the call goes to whichever
            // view is set at that moment.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showCancelled();
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        if (view != null) {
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
        if (view != null) {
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
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showLoading();
                }
            });
        }
    }

    @Override
    public void onSucceed(final QueryProvinceInfo info) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showProvinces(info);
                }
            });
        }
    }
}

/*
 * Fetches guess points over HTTP and passes each stage of the request to a
 * FlightListGuessPointView. The constructor creates the HTTP repository and registers the
 * presenter as its callback, so results come back through the RepoCallback methods below. setView
 * must be called before queryGuessPoint for those callbacks to reach a view: each callback drops
 * its event when view is null and otherwise wraps the view call in a Runnable handed to
 * runOnMainThread.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo;
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.flight.FlightListGuessPointHttpRepo;
import com.melrefen.airlines.repo.flight.FlightListGuessPointRepo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

/**
 * 网络请求竞猜积分
 */
public class FlightListGuessPointPresenter extends MvpPresenter implements
        RepoCallback<FlightListGuessPointInfo> {
    /**
     * May stay null; all five callbacks check it and drop their event while no view is set.
     */
    public FlightListGuessPointView view;
    /**
     * Public and reassignable; a repository put here afterwards is not registered with this
     * presenter unless the caller calls setApiRepoCallback on it.
     */
    public FlightListGuessPointRepo repo;

    public FlightListGuessPointPresenter() {
        FlightListGuessPointHttpRepo repo = new FlightListGuessPointHttpRepo();
        // Registration happens before the repository is stored, so any query made through the repo
        // field already reports back to this presenter.
        repo.setApiRepoCallback(this);
        this.repo = repo;
    }

    public void setView(FlightListGuessPointView view) {
        this.view = view;
    }

    public void queryGuessPoint(FlightListGuessPointRequest params) {

        // The params are forwarded unchecked; the outcome arrives later through onStarted,
        // onSucceed or onFailed, onCanceled and onCompleted instead of a return value.
        repo.queryGuessPoint(params);
    }

    @Override
    public void onCanceled() {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showCancelled();
                }
            });
        }
    }

    @Override
    public void onSucceed(final FlightListGuessPointInfo result) {
        // A null result is dropped as well, so the view never sees showGuessPoints(null) and gets
        // only the later hideLoading.
        if (view != null && result != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showGuessPoints(result);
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
}

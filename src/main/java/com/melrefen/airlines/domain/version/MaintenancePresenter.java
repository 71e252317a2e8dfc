/*
 * Fetches maintenance information for a view. The constructor makes an HTTP repository report back
 * to this presenter, queryMaintenance starts the request, and the repository's success or failure
 * callback is posted to the main thread and passed to the view. Call setView before results
 * arrive: a result that comes back while no view is set is dropped. The start, complete and cancel
 * callbacks do nothing.
 */
package com.melrefen.airlines.domain.version;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.response.MaintenanceInfo;
import com.melrefen.airlines.repo.version.MaintenanceHttpRepo;
import com.melrefen.airlines.repo.version.MaintenanceRepo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class MaintenancePresenter extends MvpPresenter implements RepoCallback<MaintenanceInfo> {
    private MaintenanceRepo repo;
    private MaintenanceView view;

    //region view相关

    public MaintenancePresenter() {
        MaintenanceHttpRepo httpRepo = new MaintenanceHttpRepo();
        // The presenter registers itself as the callback before the repo is stored, so onSucceed
        // and onFailed below receive this request's outcome.
        httpRepo.setApiRepoCallback(this);
        repo = httpRepo;
    }

    public void setView(MaintenanceView view) {
        this.view = view;
    }
    //endregion

    public void queryMaintenance() {
        repo.queryMaintenance();

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onSucceed(final MaintenanceInfo info) {
        // With no view set, the result is thrown away, not queued for a later view.
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onMaintenanceSucceed(info);
                }
            });
        }
    }

    @Override
    public void onFailed(final Throwable throwable) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onMaintenanceFailed(throwable);
                }
            });
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onCanceled() {

    }
}

/*
 * Checks for a new app version for a view. The constructor registers this presenter as the
 * callback of an HTTP repository, and queryNewVersion passes its flag and source on to that
 * repository. Results are posted to the main thread before they reach the view. A null info on
 * success is reported to the view as a failure, so the view's success method only gets non-null
 * data. Results that arrive while no view is set are dropped.
 */
package com.melrefen.airlines.domain.version;

import com.melrefen.airlines.api.model.version.VersionUpdateInfo;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.version.VersionUpdateRepo;
import com.melrefen.airlines.repo.version.VersionUpdateRepoHttpRepo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class VersionUpdatePresenter extends MvpPresenter implements RepoCallback<VersionUpdateInfo> {
    private VersionUpdateRepo repo;
    private VersionUpdateView view;

    //region view相关

    public VersionUpdatePresenter() {
        VersionUpdateRepoHttpRepo httpRepo = new VersionUpdateRepoHttpRepo();
        httpRepo.setApiRepoCallback(this);
        repo = httpRepo;
    }

    public void setView(VersionUpdateView view) {
        this.view = view;
    }
    //endregion

    public void queryNewVersion(boolean isUpdateLogin, Source source) {
        repo.getNewVersion(isUpdateLogin, source);
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onSucceed(final VersionUpdateInfo info) {
        // The view is checked before posting, so no runnable is queued when nothing is listening.
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (info != null) {
                        view.onVersionUpdateGetDataSucceed(info);
                    } else {
                        // Empty data is wrapped in an ApiThrowable with a fixed code and the
                        // message "data is null", so the view handles it through its normal
                        // failure path.
                        view.onVersionUpdateFailed(new ApiThrowable("90001", "data is null"));
                    }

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
                    view.onVersionUpdateFailed(throwable);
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

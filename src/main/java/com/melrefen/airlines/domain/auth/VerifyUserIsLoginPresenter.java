/*
 * Runs a check of whether the user is logged in and relays the outcome to a view. The constructor
 * creates the HTTP repository and registers this presenter as its callback, so the repository
 * reports start, success, failure and completion back here. Each report is posted to the main
 * thread and turned into a view call. setView must be called before verifyUserIsLogin, because any
 * callback that arrives while view is null is dropped.
 */
package com.melrefen.airlines.domain.auth;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.login.VerifyUserIsLoginHttpRepo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

public class VerifyUserIsLoginPresenter extends MvpPresenter
        implements RepoCallback<ApiResponse<Object>> {

    public VerifyUserIsLoginView view;
    public VerifyUserIsLoginHttpRepo httpRepo;

    public VerifyUserIsLoginPresenter() {
        httpRepo = new VerifyUserIsLoginHttpRepo();
        httpRepo.setOriginalApiRepoCallback(this);
    }


    public void setView(VerifyUserIsLoginView view) {
        this.view = view;
    }

    public void verifyUserIsLogin() {
        // Only starts the request. Outcomes arrive through the callback methods below, not as a
        // return value.
        httpRepo.verifyUserIsLogin();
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
    public void onFailed(Throwable e) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showError(e);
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
    public void onCanceled() {

    }

    @Override
    public void onSucceed(final ApiResponse<Object> objectApiResponse) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showResult(objectApiResponse);
                }
            });
        }
    }


}

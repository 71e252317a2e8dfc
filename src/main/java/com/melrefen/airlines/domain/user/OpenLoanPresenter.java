/*
 * Requests loan-opening info over an HTTP-backed repository and passes each stage of that request
 * (start, completion, cancel, success, failure) to an attached OpenLoanView on the main thread.
 * The constructor registers the presenter as the repo's callback, setView attaches the view, and
 * openLoan starts a request. Every callback reads the view field once and posts nothing while no
 * view is attached. A view set only after openLoan has been called can miss the earlier callbacks,
 * such as the loading indicator.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.response.OpenLoanInfo;
import com.melrefen.airlines.repo.user.OpenLoanHttpRepo;
import com.melrefen.airlines.repo.user.OpenLoanRepo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

/**
 * @Decription: 贷的取数Presenter
 */
public class OpenLoanPresenter extends MvpPresenter implements RepoCallback<OpenLoanInfo> {

    /**
     * Holds the HTTP repo built in the constructor, which reports its results back to this
     * presenter's callbacks.
     */
    public OpenLoanRepo repo;
    /**
     * May be null; every callback checks it before posting any work to the main thread.
     */
    public OpenLoanView view;

    public OpenLoanPresenter() {
        OpenLoanHttpRepo httpRepo = new OpenLoanHttpRepo();
        // The presenter is registered as the callback before the repo is stored, so every request
        // made through openLoan reports back to the methods below.
        httpRepo.setApiRepoCallback(this);
        this.repo = httpRepo;
    }

    public void setView(OpenLoanView view) {
        this.view = view;
    }

    public void openLoan(boolean isOpen) {
        repo.openLoan(isOpen);
    }

    @Override
    public void onStarted() {
        // The view is copied into a final local for two reasons: the anonymous Runnable can only
        // capture it that way, and the posted task then uses the view that was current when the
        // callback fired, even if setView changes the field first.
        final OpenLoanView currentView = view;
        if (null != currentView) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    currentView.showLoading();
                }
            });
        }
    }

    @Override
    public void onCompleted() {
        final OpenLoanView currentView = view;
        if (null != currentView) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    currentView.hideLoading();
                }
            });
        }
    }

    @Override
    public void onCanceled() {
        final OpenLoanView currentView = view;
        if (null != currentView) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    currentView.showCanceled();
                }
            });
        }
    }

    @Override
    public void onSucceed(final OpenLoanInfo info) {
        final OpenLoanView currentView = view;
        // A null info is dropped without notifying the view, so the screen gets neither data nor
        // an error for that response.
        if (null != currentView && null != info) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    currentView.showOpenLoanInfo(info);
                }
            });
        }
    }

    @Override
    public void onFailed(final Throwable error) {
        final OpenLoanView currentView = view;
        if (null != currentView) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The Throwable is handed to the view unchanged, and it is not checked for
                    // null here.
                    currentView.showError(error);
                }
            });
        }
    }
}

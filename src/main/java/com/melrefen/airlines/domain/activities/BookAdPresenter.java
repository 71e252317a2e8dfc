/*
 * Loads booking slider ads through an HTTP-backed slider repository and relays the repository's
 * lifecycle callbacks to an attached view. The constructor registers this presenter as the
 * repository's callback, and queryBookAd() starts a request. Each of onStarted, onSucceed,
 * onFailed, onCanceled and onCompleted forwards its event to the view through runOnMainThread.
 * setView must be called before results arrive, because events that come while view is null are
 * dropped.
 */
package com.melrefen.airlines.domain.activities;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.activities.GetSliderHttpRepo;
import com.melrefen.airlines.repo.activities.GetSliderRepo;
import com.melrefen.airlines.repo.response.QueryBookSliderInfo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;
import com.zalnolia.hnairlib.mvp_vm.view.ApiMvpView;

public class BookAdPresenter extends MvpPresenter implements RepoCallback<QueryBookSliderInfo> {

    public ApiMvpView view;

    public GetSliderRepo sliderRepo;

    /**
     * The callback is set before the repo is stored, so any response to queryBookAd already
     * reaches this presenter.
     */
    public BookAdPresenter() {
        GetSliderHttpRepo getSliderHttpRepo = new GetSliderHttpRepo();
        getSliderHttpRepo.setApiRepoCallback(this);
        sliderRepo = getSliderHttpRepo;
    }

    @Override
    public void onSucceed(final QueryBookSliderInfo t) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onSucceed(t);
                }
            });
        }
    }

    public void queryBookAd() {
        sliderRepo.queryBookAd();
    }

    public void setView(ApiMvpView mvpView) {
        this.view = mvpView;
    }

    @Override
    public void onCanceled() {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onCanceled();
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
                    view.onCompleted();
                }
            });
        }
    }

    @Override
    public void onFailed(final Throwable e) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onFailed(e);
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
                    view.onStarted();
                }
            });
        }
    }
}

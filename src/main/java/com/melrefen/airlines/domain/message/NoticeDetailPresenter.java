/*
 * Fetches a news notice's detail over HTTP and relays each step of that request to a registered
 * ApiMvpView through runOnMainThread. The constructor wires a new NS0002NewsNoticeDetailHttpRepo
 * to report back to this presenter, and queryNoticeDetail starts the request. The five
 * RepoCallback methods then forward started, succeeded, failed, canceled and completed events.
 * setView should be called before queryNoticeDetail, since any event that arrives while view is
 * null is dropped and not replayed.
 */
package com.melrefen.airlines.domain.message;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.message.NS0002NewsNoticeDetailHttpRepo;
import com.melrefen.airlines.repo.message.NS0002NewsNoticeDetailRepo;
import com.melrefen.airlines.repo.response.NewsNoticeDetailInfo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;
import com.zalnolia.hnairlib.mvp_vm.view.ApiMvpView;

public class NoticeDetailPresenter extends MvpPresenter implements RepoCallback<NewsNoticeDetailInfo> {
    public NS0002NewsNoticeDetailRepo noticeDetailRepo;
    public ApiMvpView view;

    public void setView(ApiMvpView view) {
        this.view = view;
    }

    public NoticeDetailPresenter() {
        // The callback is registered before the repo is stored, so the repo is already wired to
        // this presenter by the time queryNoticeDetail can use it.
        NS0002NewsNoticeDetailHttpRepo noticeDetailHttpRepo = new NS0002NewsNoticeDetailHttpRepo();
        noticeDetailHttpRepo.setApiRepoCallback(this);
        this.noticeDetailRepo = noticeDetailHttpRepo;
    }

    /**
     * The outcome is reported only through the callback methods below, not returned from this
     * call.
     */
    public void queryNoticeDetail(long newId) {
        noticeDetailRepo.queryNoticeDetail(newId);
    }


    @Override
    public void onSucceed(final NewsNoticeDetailInfo data) {
        final NewsNoticeDetailInfo newsNoticeDetailInfo = data;
        // The null check runs on the calling thread. The Runnable reads the view field again when
        // it runs, and the other four callbacks follow the same pattern.
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onSucceed(newsNoticeDetailInfo);
                }
            });
        }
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
    public void onFailed(final Throwable throwable) {
        if (view != null) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.onFailed(throwable);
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

/*
 * Sends a request to remove one saved search, named by its id, and reports progress and outcome to
 * a CancelTicketStoreView. The constructor creates its own repo and registers this presenter as
 * the repo's callback, wrapped in MainThreadRepoCallback, so the repo's start, completion, failure
 * and success events arrive here. Every callback checks for a null view, so call setView before
 * cancelTicket or the outcome is dropped.
 */
package com.melrefen.airlines.domain.favorite;

import com.melrefen.airlines.data.common.MainThreadRepoCallback;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.favorite.CancelTicketStoreRepo;
import com.melrefen.airlines.repo.request.CancelStoreRequest;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

// 取消已收藏的查询条件
public class CancelTicketStorePresenter extends MvpPresenter implements RepoCallback<Object> {

    public CancelTicketStoreView view;
    public CancelTicketStoreRepo repo;

    public CancelTicketStorePresenter() {
        repo = new CancelTicketStoreRepo();
        repo.setApiRepoCallback(new MainThreadRepoCallback<>(this));
    }

    public void setView(CancelTicketStoreView view) {
        this.view = view;
    }

    public void cancelTicket(long id) {
        CancelStoreRequest req = new CancelStoreRequest(id);
        repo.cancelTicketStore(req);
    }

    @Override
    public void onStarted() {
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onCompleted() {
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void onFailed(Throwable e) {
        if (view != null) {
            view.showError(e);
        }
    }

    @Override
    public void onSucceed(Object result) {
        // The response body is not read; success only tells the view.
        if (view != null) {
            view.showSuccess();
        }
    }
}

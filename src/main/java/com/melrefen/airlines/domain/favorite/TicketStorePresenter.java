/*
 * Saves a search and its chosen flights by passing a StoreRequest to TicketStoreRepo, then reports
 * progress, errors and success to a TicketStoreView. The constructor registers this presenter as
 * the repo's callback through MainThreadRepoCallback, so storeTicket can be called right after
 * construction. Call setView first, or the outcome is not shown.
 */
package com.melrefen.airlines.domain.favorite;

import com.melrefen.airlines.data.common.MainThreadRepoCallback;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.favorite.TicketStoreRepo;
import com.melrefen.airlines.repo.request.StoreRequest;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

// 查询条件收藏
public class TicketStorePresenter extends MvpPresenter implements RepoCallback<Object> {

    public TicketStoreRepo repo;
    public TicketStoreView view;

    public TicketStorePresenter() {
        repo = new TicketStoreRepo();
        repo.setApiRepoCallback(new MainThreadRepoCallback<>(this));
    }

    public void setView(TicketStoreView view) {
        this.view = view;
    }

    public void storeTicket(StoreRequest request) {
        // Build the request with StoreRequest.create, which fills both the condition and the
        // result.
        repo.storeTicket(request);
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
        if (view != null) {
            view.showSuccess();
        }
    }
}

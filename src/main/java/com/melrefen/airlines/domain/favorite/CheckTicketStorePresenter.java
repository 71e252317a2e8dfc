/*
 * Asks the server whether a search is already saved and passes the resulting CheckStoreInfo to a
 * CheckTicketStoreView through showCheckResult. The constructor creates its own repo and registers
 * this presenter, wrapped in MainThreadRepoCallback, as the repo's callback. Each callback checks
 * for a null view, so results that arrive before setView, or after setView(null), are dropped.
 */
package com.melrefen.airlines.domain.favorite;

import com.melrefen.airlines.data.common.MainThreadRepoCallback;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.favorite.TicketStoreCheckRepo;
import com.melrefen.airlines.repo.request.CheckStoreRequest;
import com.melrefen.airlines.repo.response.CheckStoreInfo;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

// 校验的查询条件是否已经收藏
public class CheckTicketStorePresenter extends MvpPresenter implements RepoCallback<CheckStoreInfo> {


    public TicketStoreCheckRepo repo;
    public CheckTicketStoreView view;

    public CheckTicketStorePresenter() {
        repo = new TicketStoreCheckRepo();
        repo.setApiRepoCallback(new MainThreadRepoCallback<>(this));
    }

    public void setView(CheckTicketStoreView view) {
        this.view = view;
    }

    public void checkTicket(CheckStoreRequest request) {
       // The request is sent as given; CheckStoreRequest.create builds one from the condition and
       // result of a StoreRequest.
       repo.checkTicketStore(request);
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
    public void onSucceed(CheckStoreInfo data) {
        if (view != null) {
            view.showCheckResult(data);
        }
    }
}

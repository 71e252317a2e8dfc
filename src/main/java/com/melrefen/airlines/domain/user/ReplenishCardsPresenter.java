/*
 * Sends a replenish-cards query for a list of card numbers. When the response sets showTip, the
 * presenter broadcasts that response on RxBus under the tag "ReplenishCards.EVENT_TAG" for any
 * subscriber. The presenter registers itself as the repo's callback in its constructor and has no
 * view, so start, completion, cancel and failure produce no effect.
 */
package com.melrefen.airlines.domain.user;

import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.request.ReplenishCardsRequest;
import com.melrefen.airlines.repo.response.ReplenishCardsInfo;
import com.melrefen.airlines.repo.user.ReplenishCardsHttpRepo;
import com.melrefen.airlines.repo.user.ReplenishCardsRepo;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.hnairlib.mvp_vm.presenter.MvpPresenter;

import java.util.List;

public class ReplenishCardsPresenter extends MvpPresenter implements RepoCallback<ReplenishCardsInfo> {

    public ReplenishCardsRepo repo;

    public ReplenishCardsPresenter() {
        ReplenishCardsHttpRepo httpRepo = new ReplenishCardsHttpRepo();
        httpRepo.setApiRepoCallback(this);
        this.repo = httpRepo;
    }

    /**
     * The raw List goes into the request as given; it is not checked for null or emptiness here.
     */
    public void requestReplenishCards(List plusCardNoList) {
        ReplenishCardsRequest request = new ReplenishCardsRequest(plusCardNoList);
        repo.queryReplenishCards(request);
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onSucceed(ReplenishCardsInfo result) {
        // Only a response whose showTip is true produces an event. Any other response ends here
        // with no output.
        if (result.showTip) {
            RxBus.get().post("ReplenishCards.EVENT_TAG", result);
        }
    }

    @Override
    public void onFailed(Throwable error) {

    }
}

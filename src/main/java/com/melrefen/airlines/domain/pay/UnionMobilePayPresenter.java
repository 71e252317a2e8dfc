/*
 * Requests a union mobile pay serial number through UnionMobilePayHttpRepo and passes the outcome
 * to a listener. The constructor hooks this presenter into the repo through a
 * MainThreadRepoCallback, so repo events return via the RepoCallback methods here. Those methods
 * forward to the view only when one is set. A listener comes either as a UnionMobilePayView from
 * setView or as a TicketBookResultListener from setCallback, which is adapted into a view. Both
 * share the one view field, so the last call wins.
 */
package com.melrefen.airlines.domain.pay;

import com.melrefen.airlines.data.common.MainThreadRepoCallback;
import com.melrefen.airlines.data.common.RepoCallback;
import com.melrefen.airlines.repo.pay.UnionMobilePayHttpRepo;
import com.melrefen.airlines.repo.request.UnionMobilePayRequest;
import com.melrefen.airlines.repo.response.UnionMobilePayInfo;

public class UnionMobilePayPresenter implements RepoCallback<UnionMobilePayInfo> {

    public UnionMobilePayHttpRepo httpRepo;
    public UnionMobilePayView view;

    public UnionMobilePayPresenter() {
        UnionMobilePayHttpRepo httpRepo = new UnionMobilePayHttpRepo();
        httpRepo.setApiRepoCallback(new MainThreadRepoCallback<UnionMobilePayInfo>(this));
        this.httpRepo = httpRepo;
    }

    public void requestUnionMobilePay(UnionMobilePayRequest unionMobilePayRequest){
        // Nothing is returned here. The outcome arrives through onSucceed or onFailed.
        httpRepo.getSerialNumber(unionMobilePayRequest);
    }
    @Override
    public void onSucceed(UnionMobilePayInfo data) {
        if (view != null){
            view.onUnionMobileSucceed(data);
        }
    }

    public void setView(UnionMobilePayView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        if (view != null){
            view.onUnionMobileCompleted();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        if (view != null){
            view.onUnionMobileFailed(error);
        }
    }

    @Override
    public void onCanceled() {

    }

    @Override
    public void onStarted() {
        if (view != null){
            view.onUnionMobileStarted();
        }
    }

    /**
     * For the older pay screens: the answer goes to callback instead of a view, success with the
     * pay info as JSON, fail with the message to show. Replaces any view set before.
     */
    public void setCallback(final com.zalnolia.melrefen.business.ticket_book.TicketBookResultListener<String> callback) {
        // A null callback sets the view to null, so later results are dropped rather than sent to
        // the previous listener.
        setView(callback == null ? null : new UnionMobilePayView() {
            @Override
            public void onUnionMobileSucceed(UnionMobilePayInfo data) {
                callback.success(com.zalnolia.hnairlib.wrap.GsonWrap.toJson(data));
            }

            @Override
            public void onUnionMobileCompleted() {
            }

            @Override
            public void onUnionMobileStarted() {
            }

            @Override
            public void onUnionMobileFailed(Throwable error) {
                callback.fail(com.melrefen.airlines.repo.common.ApiUtil.getThrowableMsg(error));
            }
        });
    }

    /** Same as requestUnionMobilePay. */
    public void pay(UnionMobilePayRequest request) {
        requestUnionMobilePay(request);
    }
}

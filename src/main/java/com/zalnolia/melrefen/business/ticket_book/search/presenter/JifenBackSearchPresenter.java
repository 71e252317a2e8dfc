package com.zalnolia.melrefen.business.ticket_book.search.presenter;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book.search.callback.JifenBackSearchCallback;
import com.zalnolia.melrefen.business.ticket_book.search.model.JifenSearchRequest;
import com.zalnolia.melrefen.data_repo.model.response.JifenQueryAirItineraryInfo;

import rx.Subscriber;
import rx.Subscription;

/**
 * The return-leg points search of the older points result screen: the last outbound points search
 * ({@link JifenSearchPresenter}) turned round, on the return day. A new search cancels the one
 * still running.
 */
public class JifenBackSearchPresenter {
    private JifenBackSearchCallback callback;
    private Subscription subscription;

    public void setCallback(JifenBackSearchCallback callback) {
        this.callback = callback;
    }

    /** depDate is the outbound day the return follows; retDate (yyyy-MM-dd) the day searched. */
    public void search(String depDate, String retDate) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        JifenSearchRequest outbound = JifenSearchPresenter.getLastRequest();
        if (callback != null) {
            callback.onStart();
        }
        if (outbound == null) {
            // No outbound search to turn round.
            if (callback != null) {
                callback.onError(new ApiThrowable(new IllegalStateException("no outbound points search")));
                callback.onComplete();
            }
            return;
        }
        subscription = ApiObservables.handle(AppInjector.getHnaApiService().jifenShopping(
                        new ApiRequest<>(outbound.back(retDate))))
                .subscribe(new Subscriber<ApiResponse<JifenQueryAirItineraryInfo>>() {
                    @Override
                    public void onNext(ApiResponse<JifenQueryAirItineraryInfo> response) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e instanceof ApiThrowable ? (ApiThrowable) e : new ApiThrowable(e));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }
}

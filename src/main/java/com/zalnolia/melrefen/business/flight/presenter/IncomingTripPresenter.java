package com.zalnolia.melrefen.business.flight.presenter;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppComponent;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.request.NearFlightRequest;
import com.melrefen.airlines.repo.response.QueryIncomingTripInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.Source;
import com.zalnolia.melrefen.business.flight.callback.IncomingTripCallback;

import rx.Subscriber;
import rx.Subscription;

/**
 * Queries the user's coming trips and reports start, success or failure, and finish (or cancel)
 * to its callback on the main thread. A new query cancels the one still running.
 */
public class IncomingTripPresenter {

    private IncomingTripCallback callback;
    private Subscription subscription;

    public void setCallback(IncomingTripCallback callback) {
        this.callback = callback;
    }

    public void queryIncomingTrip(boolean refresh, Source source) {
        cancel();
        NearFlightRequest request = new NearFlightRequest();
        request.refresh = refresh;
        if (callback != null) {
            callback.onQueryStart();
        }
        subscription = ApiObservables.handle(
                AppComponent.apiService().queryIncomingTrip(ApiRequestWrap.data(request), source))
                .subscribe(new Subscriber<ApiResponse<QueryIncomingTripInfo>>() {
                    @Override
                    public void onNext(ApiResponse<QueryIncomingTripInfo> response) {
                        if (callback != null) {
                            callback.onQuerySuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onQueryFail(e instanceof ApiThrowable ? (ApiThrowable) e
                                    : new ApiThrowable(e));
                            callback.onQueryFinish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onQueryFinish();
                        }
                    }
                });
    }

    /** Stops a running query; the callback hears onQueryCancel. */
    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            if (callback != null) {
                callback.onQueryCancel();
            }
        }
        subscription = null;
    }
}

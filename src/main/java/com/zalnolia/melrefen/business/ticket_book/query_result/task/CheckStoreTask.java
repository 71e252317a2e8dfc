package com.zalnolia.melrefen.business.ticket_book.query_result.task;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.CheckStoreRequest;
import com.melrefen.airlines.repo.response.CheckStoreInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.melrefen.business.ticket_book.query_result.callback.CheckStoreCallback;

import rx.Subscriber;

/**
 * Asks whether the picked flights are already a favorite. The callback hears the answer; an answer
 * without data counts as not stored. A failed check is silent: the button keeps its state.
 */
public class CheckStoreTask {

    private CheckStoreCallback callback;

    public void setCallback(CheckStoreCallback callback) {
        this.callback = callback;
    }

    public void check(CheckStoreRequest request) {
        ApiObservables.handle(AppInjector.getHnaRetrofit().create(FlightStoreApi.class)
                .isCollectFlight(new ApiRequest<>(request)))
                .subscribe(new Subscriber<ApiResponse<CheckStoreInfo>>() {
                    @Override
                    public void onNext(ApiResponse<CheckStoreInfo> response) {
                        if (callback != null) {
                            CheckStoreInfo info = response.getData();
                            callback.onChecked(info != null ? info : new CheckStoreInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

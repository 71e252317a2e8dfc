package com.zalnolia.melrefen.business.ticket_book.query_result.task;

import android.text.TextUtils;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.StoreRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.melrefen.business.ticket_book.query_result.callback.StoreCallback;

import rx.Subscriber;

/** Stores the picked flights as a favorite; the callback hears of success, a failure shows its message. */
public class StoreTask {

    private StoreCallback callback;

    public void setCallback(StoreCallback callback) {
        this.callback = callback;
    }

    public void store(StoreRequest request) {
        ApiObservables.handle(AppInjector.getHnaRetrofit().create(FlightStoreApi.class)
                .collectFlight(new ApiRequest<>(request)))
                .subscribe(new Subscriber<ApiResponse<Object>>() {
                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        if (callback != null) {
                            callback.onStoreSucceed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e instanceof ApiThrowable ? ((ApiThrowable) e).getErrorMessage() : null;
                        if (!TextUtils.isEmpty(message)) {
                            ClickThrottle.showToast(message);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

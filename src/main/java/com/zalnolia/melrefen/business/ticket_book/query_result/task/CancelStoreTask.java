package com.zalnolia.melrefen.business.ticket_book.query_result.task;

import android.text.TextUtils;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.CancelStoreRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.melrefen.business.ticket_book.query_result.callback.CancelStoreCallback;

import rx.Subscriber;

/** Removes the favorite stored under an id; the callback hears of success, a failure shows its message. */
public class CancelStoreTask {

    private CancelStoreCallback callback;

    public void setCallback(CancelStoreCallback callback) {
        this.callback = callback;
    }

    public void cancel(long storeId) {
        ApiObservables.handle(AppInjector.getHnaRetrofit().create(FlightStoreApi.class)
                .discollectFlight(new ApiRequest<>(new CancelStoreRequest(storeId))))
                .subscribe(new Subscriber<ApiResponse<Object>>() {
                    @Override
                    public void onNext(ApiResponse<Object> response) {
                        if (callback != null) {
                            callback.onCancelSucceed();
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

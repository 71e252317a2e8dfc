package com.zalnolia.melrefen.business.ticket_book_credits.query_result.task;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.JifenVerifyPriceRequest;
import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback.VerifyPriceCallback;

import rx.Subscriber;
import rx.Subscription;

/**
 * Verifies the mileage price of the chosen flights (shopping key and price point keys). A new
 * verify interrupts the one still running.
 */
public class VerifyPriceTask {

    private VerifyPriceCallback callback;
    private Subscription subscription;

    public void setCallback(VerifyPriceCallback callback) {
        this.callback = callback;
    }

    public void verify(String shoppingKey, String goPPKey) {
        verify(shoppingKey, goPPKey, null);
    }

    public void verify(String shoppingKey, String goPPKey, String rtPPKey) {
        interrupt();
        if (callback != null) {
            callback.onStart();
        }
        subscription = ApiObservables.handle(AppInjector.getHnaApiService().verifyMileExchangePrice(
                new ApiRequest<>(new JifenVerifyPriceRequest(shoppingKey, goPPKey, rtPPKey))))
                .subscribe(new Subscriber<ApiResponse<JifenVerifyPriceInfo>>() {
                    @Override
                    public void onNext(ApiResponse<JifenVerifyPriceInfo> response) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e instanceof ApiThrowable ? (ApiThrowable) e : new ApiThrowable(e));
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

    /** Stops the running verify; the callback hears onInterrupted. */
    public void interrupt() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            if (callback != null) {
                callback.onInterrupted();
            }
        }
        subscription = null;
    }
}

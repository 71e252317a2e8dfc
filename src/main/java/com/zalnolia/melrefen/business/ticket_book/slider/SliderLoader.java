package com.zalnolia.melrefen.business.ticket_book.slider;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.response.QueryBookSliderInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.hnairlib.request.callback.DataCallback;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the banner of the booking home screen (queryBookSlider) and hands the QueryBookSliderInfo
 * to the callback; a failed answer goes to onFail.
 */
public class SliderLoader {
    private DataCallback callback;
    private Subscription subscription;

    public void setCallback(DataCallback callback) {
        this.callback = callback;
    }

    public void load() {
        cancel();
        subscription = AppInjector.getHnaApiService().queryBookSlider(ApiRequestWrap.emptyData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<QueryBookSliderInfo>>() {
                    @Override
                    public void onNext(ApiResponse<QueryBookSliderInfo> response) {
                        if (callback == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onFail(response == null ? new ApiThrowable("90001", "")
                                    : new ApiThrowable(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFail(CommonHandleThrowable.handleThrowable(e));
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

    public void cancel() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

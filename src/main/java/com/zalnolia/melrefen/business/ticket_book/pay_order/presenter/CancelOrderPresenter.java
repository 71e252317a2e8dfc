package com.zalnolia.melrefen.business.ticket_book.pay_order.presenter;

import com.melrefen.airlines.api.ApiInjector;
import com.melrefen.airlines.api.model.order.CancelOrderInfo;
import com.melrefen.airlines.api.model.order.CancelOrderRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.pay_order.view.CancelOrderView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Cancels an unpaid order: a cash order through the order service (order/cancel), a points order
 * through the points exchange service (tmsExchange/cancelOrder). The view hears start, success or
 * failure, and finish, on the main thread.
 */
public class CancelOrderPresenter {
    private CancelOrderView view;

    public void setView(CancelOrderView view) {
        this.view = view;
    }

    public void cancelOrder(String orderNo) {
        run(ApiInjector.getOrderApiService().cancelOrder(new CancelOrderRequest(orderNo, null)));
    }

    public void cancelPointsOrder(String orderNo) {
        run(ApiInjector.getOrderApiService().cancelExchangeOrder(new CancelOrderRequest(orderNo, null)));
    }

    private void run(Observable<ApiResponse<CancelOrderInfo>> call) {
        if (view != null) {
            view.onCancelStart();
        }
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<CancelOrderInfo>>() {
                    @Override
                    public void onNext(ApiResponse<CancelOrderInfo> response) {
                        if (view == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            view.onCancelSuccess();
                        } else {
                            view.onCancelFailed(response == null ? new ApiThrowable("90001", "")
                                    : new ApiThrowable(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onCancelFailed(CommonHandleThrowable.handleThrowable(e));
                            view.onCancelFinish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            view.onCancelFinish();
                        }
                    }
                });
    }
}

package com.zalnolia.melrefen.business.ticket_book.ticket_process.presenter;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.QueryTBpayDetailRequest;
import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.hnairlib.data_repo.server_api.CommonHandleThrowable;
import com.zalnolia.melrefen.business.ticket_book.TicketBookResultListener;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.view.TicketProcessView;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Queries the state of a booked order (order/pendingDetail) after a payment attempt or when the
 * pay screen must refresh. The answer goes to the view (onTicketStatus / onTicketStatusFailed) and
 * to the callback (success with the detail, fail with the server's or the default message), on
 * the main thread. A new query cancels the one still running.
 */
public class TicketProcessHelper {

    private TicketProcessView view;
    private TicketBookResultListener<Object> callback;
    private Subscription subscription;

    public void setView(TicketProcessView view) {
        this.view = view;
    }

    public void setCallback(TicketBookResultListener<Object> callback) {
        this.callback = callback;
    }

    /**
     * Status of the order after a payment (isPaySuccess true) or a failed one (false).
     */
    public void queryTicketStatus(boolean isPaySuccess, String orderNo, boolean free) {
        query(isPaySuccess, orderNo, free);
    }

    /**
     * Re-reads the order, e.g. after the user changed it from the book-check dialog.
     */
    public void queryOrder(boolean isPaySuccess, String orderNo, boolean free) {
        query(isPaySuccess, orderNo, free);
    }

    private void query(final boolean isPaySuccess, String orderNo, boolean free) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        ApiRequest<QueryTBpayDetailRequest> request =
                new ApiRequest<>(new QueryTBpayDetailRequest(orderNo, free));
        subscription = AppInjector.getHnaApiService().orderPendingDetail(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse<QueryTBPayDetailInfo>>() {
                    @Override
                    public void onNext(ApiResponse<QueryTBPayDetailInfo> response) {
                        if (response != null && response.isSuccess()) {
                            if (view != null) {
                                view.onTicketStatus(isPaySuccess, response.getData());
                            }
                            if (callback != null) {
                                callback.success(response.getData());
                            }
                        } else {
                            failed(isPaySuccess, response == null
                                    ? new ApiThrowable("90001", "") : new ApiThrowable(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(isPaySuccess, CommonHandleThrowable.handleThrowable(e));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void failed(boolean isPaySuccess, ApiThrowable throwable) {
        if (view != null) {
            view.onTicketStatusFailed(isPaySuccess, throwable);
        }
        if (callback != null) {
            callback.fail(throwable.getErrorMessage());
        }
    }
}

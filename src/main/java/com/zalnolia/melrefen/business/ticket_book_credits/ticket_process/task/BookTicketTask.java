package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.task;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.request.JifenBookTicketRequest;
import com.melrefen.airlines.repo.response.JifenBookTicketInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.callback.BookTicketCallback;

import rx.Subscriber;
import rx.Subscription;

/**
 * Creates the mileage order. The callback gets the JifenBookTicketInfo of the new order, or the
 * error. A booking still running is dropped when a new one starts.
 */
public class BookTicketTask {

    private BookTicketCallback callback;
    private Subscription subscription;

    public void setCallback(BookTicketCallback callback) {
        this.callback = callback;
    }

    public void book(JifenBookTicketRequest request) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = ApiObservables.handle(AppInjector.getHnaApiService().createMileExchangeOrder(new ApiRequest<>(request)))
                .subscribe(new Subscriber<ApiResponse<JifenBookTicketInfo>>() {
                    @Override
                    public void onNext(ApiResponse<JifenBookTicketInfo> response) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e instanceof ApiThrowable ? (ApiThrowable) e : new ApiThrowable(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

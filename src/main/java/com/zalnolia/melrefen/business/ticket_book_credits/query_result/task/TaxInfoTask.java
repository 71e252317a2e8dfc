package com.zalnolia.melrefen.business.ticket_book_credits.query_result.task;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback.TaxInfoCallback;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.JifenTaxRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryTaxInfo;

import rx.Subscriber;

/** Asks the taxes (airport and fuel) of one domestic points fare, by its price point key. */
public class TaxInfoTask {
    private final TaxInfoCallback callback;

    public TaxInfoTask(TaxInfoCallback callback) {
        this.callback = callback;
    }

    public void query(String pricePointKey) {
        callback.onRequestStarted();
        ApiObservables.handle(AppInjector.getHnaApiService().jifenTax(new ApiRequest<>(new JifenTaxRequest(pricePointKey, null))))
                .subscribe(new Subscriber<ApiResponse<QueryTaxInfo>>() {
                    @Override
                    public void onNext(ApiResponse<QueryTaxInfo> response) {
                        callback.onTaxInfo(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onTaxError(e instanceof ApiThrowable ? (ApiThrowable) e : new ApiThrowable(e));
                        callback.onRequestFinished();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onRequestFinished();
                    }
                });
    }
}

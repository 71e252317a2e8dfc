package com.zalnolia.melrefen.business.ticket_book_credits.query_result.task;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.callback.InterTaxInfoCallback;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.JifenTaxRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryInterTaxInfo;

import rx.Subscriber;

/**
 * Asks the taxes and free baggage of international points fares: the outbound fare and, for a
 * round trip, the return fare with it (baggage entry 0 the outbound, 1 the return).
 */
public class InterTaxInfoTask {
    private final InterTaxInfoCallback callback;

    public InterTaxInfoTask(InterTaxInfoCallback callback) {
        this.callback = callback;
    }

    public void query(String goPPKey, String rtPPKey) {
        callback.onRequestStarted();
        ApiObservables.handle(AppInjector.getHnaApiService().jifenInterTax(new ApiRequest<>(new JifenTaxRequest(goPPKey, rtPPKey))))
                .subscribe(new Subscriber<ApiResponse<QueryInterTaxInfo>>() {
                    @Override
                    public void onNext(ApiResponse<QueryInterTaxInfo> response) {
                        callback.onInterTaxInfo(response.getData());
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

package com.melrefen.airlines.business.booking.flightexchange.detail;

import com.melrefen.airlines.common.ApiObservables;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.repo.ApiCallback;
import com.melrefen.airlines.repo.request.QueryEndorseInfo;
import com.melrefen.airlines.repo.request.RefundChangeRequest;
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import rx.Subscriber;

/**
 * Requests the refund and change rules (endorsement info) of the chosen mileage fares by shopping
 * key and price point keys, and hands the answer or the error to the callback.
 */
public class ExchangeDetailRequester {

    private final ApiCallback<EndorseInfo> callback;

    public ExchangeDetailRequester(ApiCallback<EndorseInfo> callback) {
        this.callback = callback;
    }

    public void request(QueryEndorseInfo queryEndorseInfo) {
        RefundChangeRequest request = new RefundChangeRequest(queryEndorseInfo.getShoppingKey(),
                queryEndorseInfo.getGoPPKey(), queryEndorseInfo.getRtPPKey(), 0, null, null);
        ApiObservables.handle(AppInjector.getHnaApiService().exchangeRefundChange(new ApiRequest<>(request)))
                .subscribe(new Subscriber<ApiResponse<EndorseInfo>>() {
                    @Override
                    public void onNext(ApiResponse<EndorseInfo> response) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onFailed(e instanceof ApiThrowable ? (ApiThrowable) e : new ApiThrowable(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

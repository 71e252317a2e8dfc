/*
 * Cancels an order on the server using its order number. cancelOrder wraps the number in a
 * CancelOrderRequest inside an ApiRequest, posts it on the IO scheduler and passes the observable
 * to the base class's prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.QO0004CancelOrderRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CancelOrderRequest;
import com.zalnolia.melrefen.data_repo.model.response.CancelOrderInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class QO0004CancelOrderhttpRepo extends BaseRxRetrofitHttpRepo<CancelOrderInfo> implements QO0004CancelOrderRepo{

    private static final String PATH_URL = "/webservice/v1/user/order/cancel";
    @Override
    public void cancelOrder(String orderNo) {
        // cancel(false) is a separate base-class call, not the order cancellation itself. It runs
        // before the new observable is built, and the server-side cancel happens only through
        // cancelOrder on the Retrofit interface.
        cancel(false);
        CancelOrderRequest request = new CancelOrderRequest(orderNo);
        Observable<ApiResponse<CancelOrderInfo>> o =
                getHttpRetrofit().create(RetrofitService.class).cancelOrder(new ApiRequest<>(request)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(o);
    }


    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<CancelOrderInfo>> cancelOrder(@Body ApiRequest<CancelOrderRequest> apiRequest);
    }
}

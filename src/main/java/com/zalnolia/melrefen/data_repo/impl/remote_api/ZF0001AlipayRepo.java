/*
 * Requests Alipay payment info from the server. An AlipayRequest is wrapped in ApiRequest and
 * posted to the payment/alipay endpoint. alipay cancels, then starts the request through
 * prepareAndStart, and the AlipayInfo result is handled by the base class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.AlipayRequest;
import com.zalnolia.melrefen.data_repo.model.response.AlipayInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 服务器请求支付宝信息
 */
public class ZF0001AlipayRepo extends BaseRxRetrofitHttpRepo<AlipayInfo> {
    private static final String PATH_URL = "/webservice/v1/common/payment/alipay";

    public void alipay(AlipayRequest alipayRequest) {
        cancel(false);
        Observable<ApiResponse<AlipayInfo>> observable =
                getHttpRetrofit().create(RetrofitService.class).alipay(
                        new ApiRequest<AlipayRequest>(alipayRequest));

        // Both scheduling calls use IO threads, so the result is not emitted on the main thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<AlipayInfo>> alipay(@Body ApiRequest<AlipayRequest> request);
    }
}

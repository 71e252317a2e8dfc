/*
 * Requests WeChat payment info from the server. A WeChatRequest is wrapped in ApiRequest and
 * posted to the payment/weepay endpoint. weChatPay cancels, then starts the request through
 * prepareAndStart, and the WeChatInfo result is handled by the base class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.WeChatRequest;
import com.zalnolia.melrefen.data_repo.model.response.WeChatInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 请求服务器微信支付
 */
public class ZF0001WeChatRepo extends BaseRxRetrofitHttpRepo<WeChatInfo> {
    private static final String PATH_URL = "/webservice/v1/common/payment/weepay";

    public void weChatPay(WeChatRequest weChatRequest) {
        cancel(false);
        Observable<ApiResponse<WeChatInfo>> observable =
                getHttpRetrofit().create(RetrofitService.class).alipay(
                        new ApiRequest<WeChatRequest>(weChatRequest));

        // Both scheduling calls use IO threads, so the result is not emitted on the main thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        /**
         * The Retrofit method is named alipay, but its path is the weepay endpoint and its types
         * are the WeChat ones.
         */
        @POST(PATH_URL)
        Observable<ApiResponse<WeChatInfo>> alipay(@Body ApiRequest<WeChatRequest> request);
    }
}

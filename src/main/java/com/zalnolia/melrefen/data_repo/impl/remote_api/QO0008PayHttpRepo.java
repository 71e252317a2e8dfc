/*
 * Sends payment requests for thirteen payment variants, all to one POST path. Every method follows
 * the same steps: it calls cancel(false), builds a RetrofitService proxy from getHttpRetrofit(),
 * and wraps the request in an ApiRequest. It then picks threads with subscribeOn and observeOn and
 * hands the stream to prepareAndStart in the base class. Each variant yields an
 * ApiResponse<PayInfo>, which matches the class's type argument. The methods return nothing, so
 * results reach callers only through the base class. Each method calls cancel(false) before
 * prepareAndStart, so a new payment call never starts without that call first.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.QO0008PayRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.PayInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 支付
 * path = /webservice/v1/common/payment/pay
 */

public class QO0008PayHttpRepo extends BaseRxRetrofitHttpRepo<PayInfo> implements QO0008PayRepo {

    /**
     * Relative path shared by every endpoint in RetrofitService. Retrofit resolves it against the
     * base URL of the instance from getHttpRetrofit(), so all thirteen variants post to one URL
     * and differ only in the body type.
     */
    private static final String PATH_URL = "/webservice/v1/common/payment/pay";

    /**
     * Follows the same flow as the other payment methods, with one difference. Results are
     * observed on the IO scheduler, not the Android main thread, so anything downstream of
     * prepareAndStart receives them off the UI thread for this variant only.
     */
    @Override
    public void alipay(AlipayRequest request) {
        cancel(false);
        // create() builds a new RetrofitService proxy on each call. The Observable it returns is
        // cold, so no HTTP request is sent until something subscribes.
        // subscribeOn(Schedulers.io()) then runs that network call on the IO pool.
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .alipay(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    /**
     * Wraps the request in an ApiRequest and starts it. observeOn(AndroidSchedulers.mainThread())
     * delivers results on the UI thread, as in every remaining method of this class.
     */
    @Override
    public void wappay(WappayRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .wappay(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void icbcpay(IcbcpayRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .icbcpay(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Posts to the same PATH_URL as icbcpay, so on the client side only the body type separates
     * the two calls.
     */
    @Override
    public void icbcpaied(IcbcpaiedRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .icbcpaied(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void abcpay(AbcpayRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .abcpay(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * The parameter type is AbcSecondpayRequest, and it must stay the same type that the abcpaied
     * declaration in RetrofitService accepts for this call to compile.
     */
    @Override
    public void abcpaied(AbcSecondpayRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .abcpaied(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void creditpay(CreditpayRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .creditpay(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Shares its path with creditpay. Only the CreditpaiedRequest body sets it apart.
     */
    @Override
    public void creditpaied(CreditpaiedRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .creditpaied(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void epostpay(EpostpayRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .epostpay(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void epostpaied(EostpaiedRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .epostpaied(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Same cancel-then-start flow, with the request sent as the body of an
     * ApiRequest<WeixinRequest>.
     */
    @Override
    public void weixin(WeixinRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .weixin(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void weixinjs(WeixinjsRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .weixinjs(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    @Override
    public void alipaywap(AlipaywapRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .alipaywap(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> alipay(@Body ApiRequest<AlipayRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> wappay(@Body ApiRequest<WappayRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> icbcpay(@Body ApiRequest<IcbcpayRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> icbcpaied(@Body ApiRequest<IcbcpaiedRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> abcpay(@Body ApiRequest<AbcpayRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> abcpaied(@Body ApiRequest<AbcSecondpayRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> creditpay(@Body ApiRequest<CreditpayRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> creditpaied(@Body ApiRequest<CreditpaiedRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> epostpay(@Body ApiRequest<EpostpayRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> epostpaied(@Body ApiRequest<EostpaiedRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> weixin(@Body ApiRequest<WeixinRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> weixinjs(@Body ApiRequest<WeixinjsRequest> request);

        @POST(PATH_URL)
        Observable<ApiResponse<PayInfo>> alipaywap(@Body ApiRequest<AlipaywapRequest> request);
    }
}

/*
 * Requests a UnionPay app payment serial number by posting a UnionMobilePayRequest. It then starts
 * the ApiResponse<UnionMobilePayInfo> stream through the base class, with subscription and
 * delivery both on the IO scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.UnionMobilePayRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UnionMobilePayRequest;
import com.zalnolia.melrefen.data_repo.model.response.UnionMobilePayInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 银联（app）
 * path = /webservice/v1/common/payment/unionpayByApp
 */

public class UnionMobilePayHttpRepo extends BaseRxRetrofitHttpRepo<UnionMobilePayInfo> implements UnionMobilePayRepo {

    private static final String PATH_URL = "/webservice/v1/common/payment/unionpayByApp";

    @Override
    public void getSerialNumber(UnionMobilePayRequest request){
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                            .create(RetrofitService.class)
                            .getSerialNumber(new ApiRequest<>(request))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io()));
    }

    /**
     * Single POST endpoint whose name matches the public method. Its response type must match the
     * class's UnionMobilePayInfo type argument.
     */
    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<UnionMobilePayInfo>> getSerialNumber(@Body ApiRequest<UnionMobilePayRequest> request);
    }
}

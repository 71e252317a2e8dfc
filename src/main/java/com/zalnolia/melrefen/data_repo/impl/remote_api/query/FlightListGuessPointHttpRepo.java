/*
 * Posts a FlightListGuessPointRequest from the caller to the common flight path and expects a
 * FlightListGuessPointInfo in reply. queryGuessPoint wraps the request in ApiRequest, creates the
 * call through the nested RetrofitService and hands the Observable to the base class's
 * prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.FlightListGuessPointRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FlightListGuessPointRequest;
import com.zalnolia.melrefen.data_repo.model.response.FlightListGuessPointInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 获取航班价格积分数仓层
 */
public class FlightListGuessPointHttpRepo extends BaseRxRetrofitHttpRepo<FlightListGuessPointInfo> implements FlightListGuessPointRepo {
    private static final String PATH_URL = "/webservice/v1/common/flight/pointsSimulateByRevenue";

    @Override
    public void queryGuessPoint(FlightListGuessPointRequest request) {
        // Called before the new Observable is created, so this call is never the one it cancels.
        cancel(false);
        // The caller's request is sent as given. The HTTP call and the delivery of its result both
        // run on RxJava's io scheduler.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryGuessPoint(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<FlightListGuessPointInfo>> queryGuessPoint(@Body ApiRequest<FlightListGuessPointRequest> request);
    }
}

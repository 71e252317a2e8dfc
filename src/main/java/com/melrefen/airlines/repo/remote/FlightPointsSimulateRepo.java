/*
 * Requests simulated points for a flight based on revenue. queryPoints wraps a
 * FlightListGuessPointRequest, sends it as the POST body to the points simulation path, and
 * returns the typed response through the base repo's common transformer.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FlightListGuessPointRequest;
import com.zalnolia.melrefen.data_repo.model.response.FlightListGuessPointInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class FlightPointsSimulateRepo extends BaseRxRetrofitHttpRepo<FlightListGuessPointInfo> {

    private static final String PATH_URL = "/webservice/v1/common/flight/pointsSimulateByRevenue";

    public Observable<ApiResponse<FlightListGuessPointInfo>> queryPoints(FlightListGuessPointRequest request) {
        // A new Retrofit service proxy is created on every call; this class caches nothing.
        return getHttpRetrofit().create(RetrofitService.class)
                .queryPoints(ApiRequestWrap.data(request)).compose(commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<FlightListGuessPointInfo>> queryPoints(@Body ApiRequest<FlightListGuessPointRequest> request);
    }
}

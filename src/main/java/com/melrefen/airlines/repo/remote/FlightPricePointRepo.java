/*
 * Fetches the price and points list for flights. queryPricePoints wraps a FlightPricePointRequest
 * in the common request envelope, posts it to the v5 pricePointsList path, and returns the
 * FlightPricePointResult response after the base repo's common handling.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.request.FlightPricePointRequest;
import com.melrefen.airlines.repo.response.flight.FlightPricePointResult;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class FlightPricePointRepo extends BaseRxRetrofitHttpRepo<FlightPricePointResult> {

    /**
     * The path is relative, so it is resolved against the base URL of the Retrofit instance that
     * getHttpRetrofit returns.
     */
    private static final String PATH_URL = "/webservice/v5/common/flight/pricePointsList";

    public Observable<ApiResponse<FlightPricePointResult>> queryPricePoints(FlightPricePointRequest request) {
        return getHttpRetrofit().create(RetrofitService.class)
            .queryPricePoints(ApiRequestWrap.data(request)).compose(commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<FlightPricePointResult>> queryPricePoints(@Body ApiRequest<FlightPricePointRequest> request);
    }
}

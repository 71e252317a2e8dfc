package com.zalnolia.melrefen.business.ticket_book.query_result.task;

import com.melrefen.airlines.repo.request.CancelStoreRequest;
import com.melrefen.airlines.repo.request.CheckStoreRequest;
import com.melrefen.airlines.repo.request.StoreRequest;
import com.melrefen.airlines.repo.response.CheckStoreInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/** The favorite (stored search) calls of the user service: store, check and cancel. */
public interface FlightStoreApi {
    @POST("/webservice/v1/user/flight/collect")
    Observable<ApiResponse<Object>> collectFlight(@Body ApiRequest<StoreRequest> request);

    @POST("/webservice/v1/user/flight/collect/check")
    Observable<ApiResponse<CheckStoreInfo>> isCollectFlight(@Body ApiRequest<CheckStoreRequest> request);

    @POST("/webservice/v1/user/flight/collect/cancel")
    Observable<ApiResponse<Object>> discollectFlight(@Body ApiRequest<CancelStoreRequest> request);
}

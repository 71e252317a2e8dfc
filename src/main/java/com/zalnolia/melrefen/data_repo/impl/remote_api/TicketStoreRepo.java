/*
 * Posts a StoreRequest to the itinerary store path and starts the stream in the base class. The
 * response is typed as ApiResponse<Object>, so callers get no typed payload.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.melrefen.airlines.repo.request.StoreRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 行程单生成
 * path = /webservice/v1/user/airItinerarie/store
 */

public class TicketStoreRepo extends BaseRxRetrofitHttpRepo<Object> {

    private static final String PATH_URL = "/webservice/v1/user/airItinerarie/store";

    /**
     * Calls cancel(false), then prepareAndStart with both subscribeOn and observeOn on
     * Schedulers.io(). This is the same pattern TicketStoreCheckRepo uses for its request.
     */
    public void storeTicket(StoreRequest request){
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .storeTicket(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<Object>> storeTicket(@Body ApiRequest<StoreRequest> request);
    }
}

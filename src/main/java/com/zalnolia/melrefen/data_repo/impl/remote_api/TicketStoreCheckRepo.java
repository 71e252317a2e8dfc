/*
 * Posts a CheckStoreRequest to the isStored path and starts the ApiResponse<CheckStoreInfo> stream
 * in the base class. The network work and the delivery of its result both run on the IO scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.melrefen.airlines.repo.request.CheckStoreRequest;
import com.zalnolia.melrefen.data_repo.model.response.CheckStoreInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 生成行程单前的校验
 * path = /webservice/v1/user/airItinerarie/isStored
 */

public class TicketStoreCheckRepo extends BaseRxRetrofitHttpRepo<CheckStoreInfo> {

    private static final String PATH_URL = "/webservice/v1/user/airItinerarie/isStored";

    /**
     * Calls the interface method storeTicket. It shares that name with TicketStoreRepo's endpoint,
     * but this one posts to the isStored path declared in this class.
     */
    public void checkTicketStore(CheckStoreRequest request){
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .storeTicket(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<CheckStoreInfo>> storeTicket(@Body ApiRequest<CheckStoreRequest> request);
    }
}

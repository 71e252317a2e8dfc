/*
 * Fetches the user's list of frequent passengers. queryFavorPassenger sends an ApiRequest with an
 * empty payload by POST, through Retrofit's implementation of RetrofitService, and gives the
 * Observable of ApiResponse<QueryFavoritePassengerInfo> to prepareAndStart. Both the call and the
 * delivery run on io threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HU0003QueryFavorPassengerRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavoritePassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 常用乘机人 请求
 */

public class HU0003QueryFavorPassengerHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryFavoritePassengerInfo> implements HU0003QueryFavorPassengerRepo{

    private static final String PATH_URL = "/webservice/v1/user/passenger/list";


    @Override
    public void queryFavorPassenger() {
        cancel(false);
        // The list needs no parameters, so a bare Object is the payload and the request body
        // carries nothing specific to this query.
        Object favoritePassengerRequest = new Object();
        Observable<ApiResponse<QueryFavoritePassengerInfo>> rxHttpRequest = getHttpRetrofit().create
                (RetrofitService
                        .class).queryFavorPassenger(new ApiRequest<>(favoritePassengerRequest));
        // Callers receiving QueryFavoritePassengerInfo are on an io thread and must switch threads
        // themselves before touching views.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryFavoritePassengerInfo>> queryFavorPassenger(@Body ApiRequest<Object>
                favoritePassengerRequest);
    }
}

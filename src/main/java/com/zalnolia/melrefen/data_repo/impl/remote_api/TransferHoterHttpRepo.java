/*
 * Sends a CheckByPassengerRequest to the transfer hotel checkByPassenger endpoint and starts the
 * ApiResponse<CheckByPassengerInfo> stream in the base class. Nothing is returned to the caller,
 * and the network call and its result delivery both run on the IO scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.TransferHoterRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CheckByPassengerRequest;
import com.zalnolia.melrefen.data_repo.model.response.CheckByPassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 中转酒店的相关请求实现类
 */

public class TransferHoterHttpRepo extends BaseRxRetrofitHttpRepo<CheckByPassengerInfo> implements TransferHoterRepo {

    /**
     * request path===   /checkByPassenger
     */
    private static final String CHECKBYPASSENGER_PATH_URL = "/webservice/v1/user/transferHotel/checkByPassenger";

    /**
     * Wraps the request in an ApiRequest for the JSON body. cancel(false) runs before
     * prepareAndStart, and both the call and its results stay on IO threads.
     */
    @Override
    public void checkByPassenger(CheckByPassengerRequest request) {
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .checkByPassenger(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    /**
     * Declares one POST to CHECKBYPASSENGER_PATH_URL. Adding another transfer hotel endpoint would
     * go here, and its response type must fit the class's CheckByPassengerInfo type argument.
     */
    public interface RetrofitService {
        @POST(CHECKBYPASSENGER_PATH_URL)
        Observable<ApiResponse<CheckByPassengerInfo>> checkByPassenger(@Body ApiRequest<CheckByPassengerRequest> request);

    }
}

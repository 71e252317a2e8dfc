/*
 * Sends a request to the server to remove one saved passenger. deleteFavorPassenger puts the
 * passenger id and the user id together in one DeleteFavorPassengerRequest, wraps that in
 * ApiRequest and creates the POST call through the nested RetrofitService. The Observable goes to
 * the base class's prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.delete;

import com.zalnolia.melrefen.data_repo.HU0005DeleteFavorPassengerRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.DeleteFavorPassengerRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavoritePassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HU0005DeleteFavorPassengerHttpRepo extends BaseRxRetrofitHttpRepo<DeleteFavoritePassengerInfo> implements HU0005DeleteFavorPassengerRepo {
    private static final String PATH_URL = "/webservice/v1/user/passenger/remove";

    @Override
    public void deleteFavorPassenger(Long passengerId, Long userId) {
        // Cancels through the base class before building the new call, so this call is never the
        // one cancelled.
        cancel(false);
        // Both ids go into a single request body in this order, and neither is null-checked here.
        DeleteFavorPassengerRequest request = new DeleteFavorPassengerRequest(passengerId, userId);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .deleteFavorPassenger(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<DeleteFavoritePassengerInfo>> deleteFavorPassenger(@Body ApiRequest<DeleteFavorPassengerRequest> request);
    }
}

/*
 * Sends a logout request for the current session by POST and hands the resulting Observable to the
 * base class. userLogout keeps the order every repo here uses: cancel, build the call through
 * Retrofit's proxy of RetrofitService, then prepareAndStart with io threads for both subscription
 * and delivery.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.UR0002UserLogoutRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.LogoutInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UR0002UserLogoutHttpRepo extends BaseRxRetrofitHttpRepo<LogoutInfo>
        implements
        UR0002UserLogoutRepo {
    private static final String PATH_URL = "/webservice/v1/user/state/logout";


    @Override
    public void userLogout() {
        cancel(false);
        // Logout sends no parameters of its own, so a bare Object fills the payload slot of
        // ApiRequest.
        Object logoutRequest = new Object();
        Observable<ApiResponse<LogoutInfo>> rxHttpRequest = getHttpRetrofit().create(
                RetrofitService.class).logout(
                new ApiRequest<>(logoutRequest));
        // Work and delivery both stay on the io pool, so code handling the LogoutInfo result runs
        // off the Android main thread.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<LogoutInfo>> logout(@Body ApiRequest<Object>
                                                           logoutRequest);
    }
}

/*
 * Asks the server whether the current user is logged in. It posts a VerifyUserIsLoginRequest,
 * built with no arguments and wrapped in ApiRequest, to the isLogin endpoint, and the response
 * body is typed as Object. verifyUserIsLogin cancels, then starts the request through
 * prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.VerifyUserIsLoginRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 校验用户是否登录
 */
public class VerifyUserIsLoginHttpRepo extends BaseRxRetrofitHttpRepo<Object> {
    private static final String PATH_URL = "/webservice/v1/common/auth/isLogin";

    public void verifyUserIsLogin() {
        cancel(false);
        // Built with no arguments, so any fields come from the request class itself.
        VerifyUserIsLoginRequest verifyUserIsLoginRequest = new VerifyUserIsLoginRequest();

        Observable<ApiResponse<Object>> observable =
                getHttpRetrofit().create(RetrofitService.class).storeTicket(new ApiRequest<>(verifyUserIsLoginRequest));

        // Subscription and emission both run on IO threads.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<Object>> storeTicket(@Body ApiRequest<VerifyUserIsLoginRequest> request);
    }
}

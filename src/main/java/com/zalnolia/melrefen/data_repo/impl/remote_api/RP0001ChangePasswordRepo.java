/*
 * Posts a password-change request and starts the stream through the base class. The response is
 * typed as ApiResponse<Object>, so no typed payload is parsed for callers.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.ChangePasswordRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 修改密码
 * path = /webservice/v1/user/state/resetpwd
 */

public class RP0001ChangePasswordRepo extends BaseRxRetrofitHttpRepo<Object> {

    private static final String PATH_URL = "/webservice/v1/user/state/resetpwd";

    /**
     * Calls cancel(false) first, then passes the stream to prepareAndStart. Both subscription and
     * delivery are on the IO scheduler, so results arrive off the main thread.
     */
    public void changePassword(ChangePasswordRequest request){
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                                .create(RetrofitService.class)
                                .execute(new ApiRequest<>(request))
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io()));
    }

    /**
     * Its single execute method posts the wrapped ChangePasswordRequest to PATH_URL. It is the
     * only endpoint changePassword uses.
     */
    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<Object>> execute(@Body ApiRequest<ChangePasswordRequest> request);
    }
}

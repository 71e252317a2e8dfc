/*
 * Requests an SMS verification code by posting a caller-built GetCaptchaRequest to the SMS send
 * endpoint. The call cancels first, runs on the io scheduler and is launched through
 * prepareAndStart. The response data is typed Object, and nothing is returned to the caller.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.GetCaptchaRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 获取短信验证码
 */
public class GetCaptchaRepo extends  BaseRxRetrofitHttpRepo<Object>  {

    private static final String PATH_URL = "/webservice/v1/common/commonesb/smscode/send";

    public void getCaptcha(GetCaptchaRequest input) {
        // Because it runs before prepareAndStart, this cancel step cannot affect the new send
        // request.
        cancel(false);
        Observable<ApiResponse<Object>> observable = getHttpRetrofit().create(RetrofitService.class)
                .getCaptcha(new ApiRequest<>(input))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<Object>> getCaptcha(@Body ApiRequest<GetCaptchaRequest> request);
    }
}

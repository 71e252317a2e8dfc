/*
 * Sends and checks verification codes. sendVerifyCode posts the account, code type, channel and
 * device id, and checkVerifyCode posts the code back to be checked. Each method builds its request
 * object, wraps it in ApiRequest and calls the matching method of the nested Retrofit interface.
 * It then returns the observable after commonHandleTransformer, so sending waits for the caller to
 * subscribe.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.VerifyCodeRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CheckVerifyCodeRequest;
import com.zalnolia.melrefen.data_repo.model.request.SendVerifyCodeRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

//发送验证码
public class VerifyCodeHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements VerifyCodeRepo {
    private static final String SEND_PATH_URL = "/webservice/v1/common/verifyCode/send";
    private static final String CHECK_PATH_URL = "/webservice/v1/common/verifyCode/verify";

    @Override
    public Observable<ApiResponse<Object>> sendVerifyCode(String account, String verifyCodeType, String channel, String deviceId) {
        SendVerifyCodeRequest sendVerifyCodeRequest = new SendVerifyCodeRequest(account, verifyCodeType, channel, deviceId);
        ApiRequest<SendVerifyCodeRequest> apiRequest = new ApiRequest<>(sendVerifyCodeRequest);
        Observable<ApiResponse<Object>> observable = getHttpRetrofit().create(RetrofitService.class).sendVerifyCode(apiRequest);
        return observable.compose(this.<Object>commonHandleTransformer());
    }

    @Override
    public Observable<ApiResponse<Object>> checkVerifyCode(String videoKey, String account, String verifyCodeType, String verifyCode) {
        // The constructor takes verifyCode before verifyCodeType, the reverse of this method's
        // parameter order, so the arguments are passed in a different order here. Keep that order
        // when editing.
        CheckVerifyCodeRequest checkVerifyCodeRequest = new CheckVerifyCodeRequest(videoKey, account, verifyCode, verifyCodeType);
        ApiRequest<CheckVerifyCodeRequest> apiRequest = new ApiRequest<>(checkVerifyCodeRequest);
        Observable<ApiResponse<Object>> observable = getHttpRetrofit().create(RetrofitService.class).checkVerifyCode(apiRequest);
        // Nothing is sent until subscription, and each subscribe sends a separate check request.
        return observable.compose(this.<Object>commonHandleTransformer());
    }

    public interface RetrofitService {
        /**
         * Each path has its own method, and both send the wrapped request as the body.
         */
        @POST(SEND_PATH_URL)
        Observable<ApiResponse<Object>> sendVerifyCode(@Body ApiRequest<SendVerifyCodeRequest> request);

        @POST(CHECK_PATH_URL)
        Observable<ApiResponse<Object>> checkVerifyCode(@Body ApiRequest<CheckVerifyCodeRequest> request);
    }
}

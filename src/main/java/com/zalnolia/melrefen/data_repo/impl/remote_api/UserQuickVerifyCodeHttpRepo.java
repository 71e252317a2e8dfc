/*
 * Asks the server to send a quick-login verification code to one account. The account goes into a
 * QuickVerifyCodeRequest, is wrapped in ApiRequest and posted through the nested Retrofit
 * interface. The result comes back as an observable that has passed through the base class's
 * commonHandleTransformer.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.UserQuickVerifyCodeRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QuickVerifyCodeRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

//获取验证码
public class UserQuickVerifyCodeHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements UserQuickVerifyCodeRepo {
    //获取验证码url
    private static final String URL_VERIFY_CODE = "/webservice/v1/common/auth/getQuickLoginVerifyCode";

    @Override
    public Observable<ApiResponse<Object>> userGetVerifyCode(String account) {
        QuickVerifyCodeRequest quickLoginRequest = new QuickVerifyCodeRequest(account);
        ApiRequest<QuickVerifyCodeRequest> apiRequest = new ApiRequest<>(quickLoginRequest);
        // A new Retrofit proxy is created on each call, and the POST happens only when the
        // returned observable is subscribed.
        Observable<ApiResponse<Object>> observable = getHttpRetrofit().create(RetrofitService.class).requestVerifyCode(apiRequest);
        return observable.compose(this.<Object>commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(URL_VERIFY_CODE)
        Observable<ApiResponse<Object>> requestVerifyCode(@Body ApiRequest<QuickVerifyCodeRequest> request);
    }
}

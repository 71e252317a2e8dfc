/*
 * Asks for a quick-login verification code for an account that comes with an existing verify code,
 * posting both to the getQuickLoginVerifyCodeByAuth endpoint. Unlike the callback-driven repos
 * next to it, it returns an observable and leaves subscribing to the caller, so no request state
 * is kept on the instance.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.UseVerifyCodeByAuthRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QuickVerifyCodeByAuthRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

//获取验证码
public class UserQuickVerifyCodeByAuthHttpRepo extends BaseRxRetrofitHttpRepo<Object> implements UseVerifyCodeByAuthRepo {
    //获取验证码url
    private static final String URL = "/webservice/v1/common/auth/getQuickLoginVerifyCodeByAuth";

    @Override
    public Observable<ApiResponse<Object>> quickVerifyCodeByAuth(String account, String verifyCode) {
        QuickVerifyCodeByAuthRequest quickLoginRequest = new QuickVerifyCodeByAuthRequest(account, verifyCode);
        ApiRequest<QuickVerifyCodeByAuthRequest> apiRequest = new ApiRequest<>(quickLoginRequest);
        Observable<ApiResponse<Object>> observable = getHttpRetrofit().create(RetrofitService.class).requestLoginVerifyCodeByAuth(apiRequest);
        // The base class's commonHandleTransformer is applied before returning. Nothing is sent
        // until someone subscribes, and each subscription issues its own POST.
        return observable.compose(this.<Object>commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(URL)
        Observable<ApiResponse<Object>> requestLoginVerifyCodeByAuth(@Body ApiRequest<QuickVerifyCodeByAuthRequest> request);
    }
}

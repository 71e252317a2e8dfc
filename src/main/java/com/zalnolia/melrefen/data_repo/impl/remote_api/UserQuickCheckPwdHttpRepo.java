/*
 * Checks the password typed during one-tap login by posting username and password to the
 * quickLoginCheckPassword endpoint. It returns the Observable of
 * ApiResponse<UserQuickCheckPwdResp> to the caller after composing commonHandleTransformer().
 * Because it does not use prepareAndStart, the caller's subscription decides when the request
 * runs.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.UserQuickCheckPwdRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QuickCheckPwdRequest;
import com.zalnolia.melrefen.data_repo.model.response.UserQuickCheckPwdResp;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 校验一键登录输入的密码是否正确
 * path = /webservice/v1/common/auth/quickLoginCheckPassword
 */

public class UserQuickCheckPwdHttpRepo extends BaseRxRetrofitHttpRepo<UserQuickCheckPwdResp> implements
    UserQuickCheckPwdRepo {
    private static final String URL = "/webservice/v1/common/auth/quickLoginCheckPassword";

    @Override
    public Observable<ApiResponse<UserQuickCheckPwdResp>> quickCheckPassword(String username, String password) {
        QuickCheckPwdRequest request = new QuickCheckPwdRequest(username, password);
        ApiRequest<QuickCheckPwdRequest> build = new ApiRequest<>(request);
        return getHttpRetrofit().create(RetrofitService.class)
            .requestQuickLoginCheckPassword(build)
            .compose(commonHandleTransformer());
    }

    /**
     * Declares the single POST to URL. Its ApiRequest<QuickCheckPwdRequest> body type must match
     * what quickCheckPassword builds.
     */
    public interface RetrofitService {
        @POST(URL)
        Observable<ApiResponse<UserQuickCheckPwdResp>> requestQuickLoginCheckPassword(@Body
                                                                                          ApiRequest<QuickCheckPwdRequest> request);
    }
}

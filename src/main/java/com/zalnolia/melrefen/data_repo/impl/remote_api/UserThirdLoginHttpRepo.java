/*
 * Logs in with a third-party login code plus device id and token, posting them to the
 * wechatCodeLogin endpoint. userThirdLogin starts the request through the base class's
 * prepareAndStart. putCache saves a response as JSON through the user manager, the same way
 * UserQuickLoginHttpRepo does.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.melrefen.data_repo.UserThirdLoginRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.ThirdLoginRequest;
import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

//第三方登录
public class UserThirdLoginHttpRepo extends BaseRxRetrofitCacheHttpRepo<UserLoginInfo> implements
        UserThirdLoginRepo {
    private static final String URL_QUICK_LOGIN = "/webservice/v1/common/auth/wechatCodeLogin";

    @Override
    public void putCache(ApiResponse<UserLoginInfo> apiResponse) {
        // The entire ApiResponse is stored as a single JSON string, not just the UserLoginInfo
        // inside it.
        AppInjector.getUserManager().saveLoginInfo(com.zalnolia.hnairlib.wrap.GsonWrap.toJson(apiResponse));
    }

    @Override
    public void userThirdLogin(String loginCode, String deviceId, String deviceToken) {
        // cancel(false) comes before the new request is built on this instance.
        cancel(false);
        ThirdLoginRequest thirdLoginRequest = new ThirdLoginRequest(loginCode, deviceId, deviceToken);

        Observable<ApiResponse<UserLoginInfo>> observable = getHttpRetrofit().create(RetrofitService.class).requestThirdLogin(
                new ApiRequest<>(thirdLoginRequest));

        // Both scheduling calls use IO threads, so the login response does not arrive on the main
        // thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    @Override
    public ApiResponse<UserLoginInfo> getCache() {
        // Returns null on every call, so no stored login is offered back.
        return null;
    }

    public interface RetrofitService {
        @POST(URL_QUICK_LOGIN)
        Observable<ApiResponse<UserLoginInfo>> requestThirdLogin(@Body ApiRequest<ThirdLoginRequest> request);
    }
}

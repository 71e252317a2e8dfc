/*
 * Logs in with a verification code. The account, code, save flag and device id and token are put
 * in a QuickLoginRequest, wrapped in ApiRequest and POSTed through the nested Retrofit interface.
 * userQuickLogin starts the request inside the base class with prepareAndStart, while
 * userQuickLoginObserVable returns the observable for the caller to subscribe to. putCache stores
 * a response as JSON through the user manager, and getCache gives nothing back.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.melrefen.data_repo.UserQuickLoginRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QuickLoginRequest;
import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

//一键登录
public class UserQuickLoginHttpRepo extends BaseRxRetrofitCacheHttpRepo<UserLoginInfo> implements
        UserQuickLoginRepo {
    private static final String URL_QUICK_LOGIN = "/webservice/v1/common/auth/quickLoginByVerifyCode";
    private String mAccount;

    @Override
    public void userQuickLogin(String account, String verifyCode, boolean isSaveLoginData, String deviceId, String deviceToken) {
        // The base class's cancel(false) runs before a new request is built on this same instance.
        cancel(false);
        QuickLoginRequest quickLoginRequest = new QuickLoginRequest(account, verifyCode, isSaveLoginData, deviceId, deviceToken);

        Observable<ApiResponse<UserLoginInfo>> observable = getHttpRetrofit().create(RetrofitService.class).requestQuickLogin(
                new ApiRequest<>(quickLoginRequest));

        // Subscription and emission both use Schedulers.io(), so the response is emitted on an IO
        // thread, not the Android main thread.
        observable = observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
        prepareAndStart(observable);

        // The account is recorded only after the request has been handed to prepareAndStart.
        mAccount = account;
    }

    @Override
    public Observable<ApiResponse<UserLoginInfo>> userQuickLoginObserVable(String account, String verifyCode, boolean isSaveLoginData, String deviceId, String deviceToken) {
        // Unlike userQuickLogin, this calls neither cancel nor prepareAndStart. The POST is sent
        // only when the caller subscribes, and the caller handles the raw ApiResponse itself.
        QuickLoginRequest quickLoginRequest = new QuickLoginRequest(account, verifyCode, isSaveLoginData, deviceId, deviceToken);

        Observable<ApiResponse<UserLoginInfo>> observable = getHttpRetrofit().create(RetrofitService.class).requestQuickLogin(new ApiRequest<>(quickLoginRequest));

        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());

    }

    @Override
    public void putCache(ApiResponse<UserLoginInfo> apiResponse) {
        // Serializes the whole ApiResponse, envelope included, to one JSON string and saves that
        // string as the login info.
        AppInjector.getUserManager().saveLoginInfo(com.zalnolia.hnairlib.wrap.GsonWrap.toJson(apiResponse));
    }

    @Override
    public ApiResponse<UserLoginInfo> getCache() {
        // Always null, so no stored login response is read back from here.
        return null;
    }

    public interface RetrofitService {
        @POST(URL_QUICK_LOGIN)
        Observable<ApiResponse<UserLoginInfo>> requestQuickLogin(@Body ApiRequest<QuickLoginRequest> request);
    }
}

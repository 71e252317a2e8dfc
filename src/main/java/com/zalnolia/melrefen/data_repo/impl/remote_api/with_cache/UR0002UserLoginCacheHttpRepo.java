/*
 * Logs a user in with number, PIN and an auto-login flag through a POST to the v2 login endpoint.
 * userLogin cancels any earlier request, starts the new observable on io threads, and afterwards
 * keeps the credentials in fields only when auto-login is requested. putCache serializes the
 * ApiResponse with GsonWrap and passes the JSON string to the user manager's saveLoginInfo, while
 * getCache always returns null.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import android.content.Context;

import com.melrefen.airlines.di.AppInjector;
import com.zalnolia.melrefen.data_repo.UR0002UserLoginRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UserLoginRequest;
import com.zalnolia.melrefen.data_repo.model.response.UserLoginInfo;
import com.zalnolia.hnairlib.common.AppContext;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * login 带缓存
 */
public class UR0002UserLoginCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<UserLoginInfo> implements UR0002UserLoginRepo {

    private static final String PATH_URL = "/webservice/v2/common/auth/login";
    private Context mContext = AppContext.getContext();
    private String mNumber;
    private String mPin;


    @Override
    public void userLogin(String number, String pin, boolean autoLogin) {
        cancel(false);
        UserLoginRequest request = new UserLoginRequest(number, pin, autoLogin);
        Observable<ApiResponse<UserLoginInfo>> observable = getHttpRetrofit().create(RetrofitService.class)
                .queryAirport(new ApiRequest<>(request)).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
        // The credentials are assigned after prepareAndStart and only for auto-login; a manual
        // login leaves values from an earlier auto-login in place.
        if (autoLogin) {
            mNumber = number;
            mPin = pin;
        }
    }

    @Override
    public void putCache(ApiResponse message) {
        // The cast assumes the message carries this repository's UserLoginInfo payload; GsonWrap
        // then turns it into the string that saveLoginInfo takes.
        AppInjector.getUserManager().saveLoginInfo(com.zalnolia.hnairlib.wrap.GsonWrap.toJson((ApiResponse<UserLoginInfo>) message));
    }

    @Override
    public ApiResponse<UserLoginInfo> getCache() {
        return null;
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<UserLoginInfo>> queryAirport(@Body ApiRequest<UserLoginRequest> request);
    }
}

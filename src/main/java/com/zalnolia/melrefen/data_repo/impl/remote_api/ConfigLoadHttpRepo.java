/*
 * Loads configuration from the server by posting the caller's config version string. Each call
 * follows a cancel, build, start order: cancel(false) runs first, the ConfigLoadRequest is wrapped
 * in ApiRequest, and the call is scheduled on io threads. prepareAndStart then launches it, and
 * the result goes through the base class, not a return value.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.ConfigLoadRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.ConfigLoadRequest;
import com.zalnolia.melrefen.data_repo.model.response.ConfigLoadInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 加载配置信息
 */
public class ConfigLoadHttpRepo extends BaseRxRetrofitHttpRepo<ConfigLoadInfo> implements ConfigLoadRepo {

    private static final String PATH_URL = "/webservice/v2/common/config/load";

    @Override
    public void configLoad(String configVer) {
        cancel(false);
        ConfigLoadRequest request = new ConfigLoadRequest();
        request.configVer = configVer;
        // Posts to a v2 path, while the other endpoints in this package use v1.
        Observable<ApiResponse<ConfigLoadInfo>> observable = getHttpRetrofit().create(RetrofitService.class)
                .configLoad(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<ConfigLoadInfo>> configLoad(@Body ApiRequest<ConfigLoadRequest> request);
    }
}

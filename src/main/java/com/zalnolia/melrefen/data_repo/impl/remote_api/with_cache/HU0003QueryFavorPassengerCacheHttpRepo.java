/*
 * Fetches the user's favourite-passenger list by POSTing an ApiRequest that wraps an empty Object
 * to the passenger list endpoint. The class extends the caching base class, but getCache always
 * returns null and putCache discards its value, so no stored response is ever handed back to the
 * base class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import com.zalnolia.melrefen.data_repo.HU0003QueryFavorPassengerRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavoritePassengerInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 查询常用乘机人
 */

public class HU0003QueryFavorPassengerCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<QueryFavoritePassengerInfo> implements HU0003QueryFavorPassengerRepo {

    @Override
    public void queryFavorPassenger() {
        cancel(false);
        // The empty Object still produces a request body, so the endpoint receives the ApiRequest
        // wrapper with no query fields of its own.
        Observable<ApiResponse<QueryFavoritePassengerInfo>> observable = (getHttpRetrofit().create(RetrofitService.class).queryFavorPassenger(new ApiRequest<>(new Object())));
        prepareAndStart(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    // 不使用缓存，每次都请求服务器
    @Override
    public ApiResponse<QueryFavoritePassengerInfo> getCache() {
        return null;
    }

    @Override
    public void putCache(ApiResponse<QueryFavoritePassengerInfo> value) {
    }

    private static final String PATH_URL = "/webservice/v1/user/passenger/list";

    private static ApiResponse<QueryFavoritePassengerInfo> sCache;

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryFavoritePassengerInfo>> queryFavorPassenger(@Body ApiRequest<Object> objectApiRequest);
    }
}

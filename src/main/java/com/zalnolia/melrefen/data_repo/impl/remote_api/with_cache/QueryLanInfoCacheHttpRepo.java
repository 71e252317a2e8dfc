/*
 * Fetches country language URL information on every call with no cached copy: getCache always
 * returns null and putCache does nothing. queryLanInfo cancels a running request, posts an empty
 * ApiRequest payload, attaches the caller's Source to the request, and starts the observable on io
 * threads via prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import com.zalnolia.melrefen.data_repo.QueryLanInfoRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryLanInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * query 缓存策略： 每次请求不带缓存，直接获取
 */

public class QueryLanInfoCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<QueryLanInfo> implements QueryLanInfoRepo {
    private static final String PROVINCE_URL = "/webservice/v1/common/countryCity/queryCountryLanguageUrl";


    @Override
    public void queryLanInfo(Source source) {
        cancel(false);
        Observable<ApiResponse<QueryLanInfo>> observable = getHttpRetrofit().create(LanInfoRetrofitService.class).queryLanInfo(new ApiRequest<>(new Object()),source)
                .subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    @Override
    public ApiResponse<QueryLanInfo> getCache() {
        return null;
    }

    @Override
    public void putCache(ApiResponse message) {
    }


    public interface LanInfoRetrofitService {
        @POST(PROVINCE_URL)
        Observable<ApiResponse<QueryLanInfo>> queryLanInfo(@Body ApiRequest<Object> request, @Tag Source source);
    }
}

/*
 * Queries the country list by POST and serves it through a cache-aware base class, whose getCache
 * ignores entries older than a day. The query sends a bare Object payload on the IO scheduler
 * after cancel(false). getCache reads the CacheManager singleton and checks the response's systime
 * against the current clock.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.melrefen.airlines.cache.CacheManager;
import com.zalnolia.melrefen.data_repo.HU0015QueryCountryRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryCountryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.Date;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HU0015QueryCountryHttpRepo extends BaseRxRetrofitCacheHttpRepo<QueryCountryInfo>
        implements HU0015QueryCountryRepo {

    @Override
    public void queryCountry() {
        cancel(false);

        prepareAndStart(getHttpRetrofit().create(RetrofitService.class).queryCountry(new ApiRequest<>(new Object()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {

        @POST(PATH_URL)
        Observable<ApiResponse<QueryCountryInfo>> queryCountry(@Body ApiRequest<Object> apiRequest);
    }

    // 国家 24 小时更新
    public static final long SAVE_TIME_LIMIT = 24 * 60 * 60 * 1000;

    private static final String PATH_URL = "/webservice/v1/user/nationlity/list";

    @Override
    public ApiResponse<QueryCountryInfo> getCache() {
        ApiResponse<QueryCountryInfo> response = CacheManager.getInstance().getCachedCountries();
        // 从 memory 中拿到国家 cache 也要判断过期时间
        if (response != null) {
            // Compared with Date.getTime(), so systime must be in epoch milliseconds for the age
            // check to be meaningful.
            long cacheTime = response.getSystime();
            long now = new Date().getTime();
            if (now - cacheTime > SAVE_TIME_LIMIT) {
                return null;
            }
        }
        return response;
    }

    @Override
    public void putCache(ApiResponse data) {
        CacheManager.getInstance();
    }
}

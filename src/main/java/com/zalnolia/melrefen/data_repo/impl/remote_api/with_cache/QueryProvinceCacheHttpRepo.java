/*
 * Posts to the queryUsCity endpoint with an empty payload and hands the QueryProvinceInfo
 * observable to the caching base class. queryProvince stores the force-update flag, then cancels
 * and restarts the request on io threads each time. getCache reads that flag and returns null at
 * once when it is set.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import com.melrefen.airlines.cache.CacheManager;
import com.zalnolia.melrefen.data_repo.QueryProvinceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryProvinceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class QueryProvinceCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<QueryProvinceInfo> implements QueryProvinceRepo {
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, one day, small enough for the int product to widen to
     * long intact.
     */
    public static final long SAVE_TIME_LIMIT = 1000 * 60 * 60 * 24;//保存的内容测时间为1天
    private static final String PROVINCE_URL = "/webservice/v1/common/countryCity/queryUsCity";
    /**
     * True until the first queryProvince call sets it, so an early getCache skips the cache.
     */
    private boolean mForceUpdateCache = true;

    @Override
    public void queryProvince(boolean isForceUpdateCache) {
        mForceUpdateCache = isForceUpdateCache;
        cancel(false);
        Observable<ApiResponse<QueryProvinceInfo>> observable = getHttpRetrofit().create(ProvinceRetrofitService.class).queryProvince(new ApiRequest<>(new Object()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    @Override
    public ApiResponse<QueryProvinceInfo> getCache() {
        if (mForceUpdateCache) return null;
        CacheManager.getInstance();
        return null;
    }

    @Override
    public void putCache(ApiResponse message) {
        CacheManager.getInstance();
    }

    public interface ProvinceRetrofitService {
        @POST(PROVINCE_URL)
        Observable<ApiResponse<QueryProvinceInfo>> queryProvince(@Body ApiRequest<Object> request);
    }
}

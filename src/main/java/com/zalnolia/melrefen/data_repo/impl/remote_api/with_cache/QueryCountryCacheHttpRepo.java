/*
 * Fetches the country list from the server and can serve it from a one-day cache instead.
 * queryCountry records whether the caller forces a refresh, cancels any running request and starts
 * a new POST with an empty payload on io threads. getCache, this class's override of the base
 * cache hook, returns null when forcing, otherwise the countries held by CacheManager unless their
 * systime is more than SAVE_TIME_LIMIT old.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import com.melrefen.airlines.cache.CacheManager;
import com.zalnolia.melrefen.data_repo.QueryCountryRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryCountryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.Date;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
public class QueryCountryCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<QueryCountryInfo> implements QueryCountryRepo {
    public static final long SAVE_TIME_LIMIT = 1000 * 60 * 60 * 24;//保存的内测时间为1天
    private static final String COUNTRY_URL = "/webservice/v1/common/countryCity/queryCountry";
    private boolean mForceUpdateCache = true;

    @Override
    public void queryCountry(boolean isForceUpdateCache) {
        mForceUpdateCache = isForceUpdateCache;
        cancel(false);
        Observable<ApiResponse<QueryCountryInfo>> observable = getHttpRetrofit().create(CountryRetrofitService.class).queryCountry(new ApiRequest<>(new Object()))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
        prepareAndStart(observable);
    }

    @Override
    public ApiResponse<QueryCountryInfo> getCache() {
        if (mForceUpdateCache) return null;
        ApiResponse<QueryCountryInfo> response = CacheManager.getInstance().getCachedCountries();
        // A null from CacheManager passes through unchanged, so that case also reports no cached
        // value.
        if (response != null) {
            long systime = response.getSystime();
            // Example: a response stamped at 0 ms and read at 86,400,001 ms is 1 ms past the limit
            // and is dropped; read at exactly 86,400,000 ms it is still returned, because the
            // check is strictly greater.
            if ((new Date().getTime() - systime) > SAVE_TIME_LIMIT) {
                return null;
            }
        }
        return response;
    }

    @Override
    public void putCache(ApiResponse message) {
        CacheManager.getInstance();
    }

    public interface CountryRetrofitService {
        @POST(COUNTRY_URL)
        Observable<ApiResponse<QueryCountryInfo>> queryCountry(@Body ApiRequest<Object> request);
    }
}

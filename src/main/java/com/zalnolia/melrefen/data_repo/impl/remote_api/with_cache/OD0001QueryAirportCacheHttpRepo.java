/*
 * Loads the full airport list from the server and keeps it in the shared CacheManager, with a
 * one-day freshness limit and an option to bypass the cache. The base class asks getCache for a
 * stored response and hands new ones to putCache. putCache writes through
 * CacheManager.saveResponse, and getCache reads CacheManager.getCachedResponse, returning null
 * when the cache is forced off or stale. Three static helpers read the same CacheManager response
 * to map an airport code to a city name, a city image URL or a display name, without needing a
 * repo instance.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import android.text.TextUtils;

import com.melrefen.airlines.cache.CacheManager;
import com.zalnolia.melrefen.data_repo.OD0001QueryAirportRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryAirportInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.logger.AppLogger;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 请求机场列表
 */

public class OD0001QueryAirportCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<QueryAirportInfo> implements OD0001QueryAirportRepo {

    /**
     * When true, getCache returns null whatever CacheManager holds. The flag stays set until
     * setForceUpdateCache is called again, and it does not stop putCache from saving the new
     * response.
     */
    private boolean mForceUpdateCache;

    public void setForceUpdateCache(boolean forceUpdateCache) {
        mForceUpdateCache = forceUpdateCache;
    }

    @Override
    public void queryAirport() {
        cancel(false);
        Observable<ApiResponse<QueryAirportInfo>> observable = (getHttpRetrofit().create(RetrofitService.class).queryAirport(new ApiRequest<>(new Object())));
        prepareAndStart(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day; the product fits in an int before it
     * is widened to long.
     */
    public static final long SAVE_TIME_LIMIT = 24 * 60 * 60 * 1000;

    @Override
    public ApiResponse<QueryAirportInfo> getCache() {
        if (!mForceUpdateCache) {
            ApiResponse<QueryAirportInfo> cache = CacheManager.getInstance().getCachedResponse();

            if (cache != null) {
                // 检查是否超时 如果很久之前的 那么需要重新拉取 如果 过了一天
                long savedTime = cache.getSystime();
                // The age check treats getSystime() as epoch milliseconds, the same unit as
                // Date.getTime(). For example, a response saved 25 hours ago gives 90,000,000 >
                // 86,400,000, so null is returned. An age of exactly 86,400,000 is not greater, so
                // that cache is still returned.
                long curTime = new Date().getTime();
                if (curTime - savedTime > SAVE_TIME_LIMIT) {
                    AppLogger.debug("TAG", "超时 cache" + curTime + "  " + savedTime + "  " + SAVE_TIME_LIMIT);
                    return null; // 请求服务器
                }
            } else {
                AppLogger.debug("TAG", "没有 cache  ");
            }

            // This line is reached both with a fresh cache and with no cache; in the second case
            // null is logged and returned.
            AppLogger.debug("TAG", "从 memory 中拿到机场列表 cache  " + cache);
            return cache;
        }
        return null;
    }

    @Override
    public void putCache(ApiResponse<QueryAirportInfo> value) {
        CacheManager.getInstance().saveResponse(value);
        AppLogger.debug("TAG", "存储 新的cache --");
    }


    /**
     * 根据机场代码从缓存的机场列表中查找城市名称，找不到时返回空串
     */
    public static String getCityName(String airportCode) {
        // Each of the three lookups returns "" when the code is empty, no response or data is
        // cached, or the list is null. Otherwise the first entry whose code equals airportCode
        // wins and null entries are skipped. That entry's field is returned even if the field
        // itself is null. The one-day limit in getCache is not applied here.
        String name = "";
        if (TextUtils.isEmpty(airportCode)) {
            return name;
        }

        ApiResponse<QueryAirportInfo> response = CacheManager.getInstance().getCachedResponse();
        if (response == null || response.getData() == null) {
            return name;
        }

        List<QueryAirportInfo.AirportInfo> airportInfoList = response.getData().sortObj.airportList;
        if (airportInfoList == null) {
            return name;
        }

        for (QueryAirportInfo.AirportInfo airportInfo : airportInfoList) {
            if (airportInfo != null && airportCode.equals(airportInfo.code)) {
                name = airportInfo.city;
                break;
            }
        }

        return name;
    }

    /**
     * This is the same lookup as getCityName, returning cityImageUrl instead.
     */
    public static String getCityImage(String airportCode) {
        String url = "";
        if (TextUtils.isEmpty(airportCode)) {
            return url;
        }

        ApiResponse<QueryAirportInfo> response = CacheManager.getInstance().getCachedResponse();
        if (response == null || response.getData() == null) {
            return url;
        }

        List<QueryAirportInfo.AirportInfo> airportInfoList = response.getData().sortObj.airportList;
        if (airportInfoList == null) {
            return url;
        }

        for (QueryAirportInfo.AirportInfo airportInfo : airportInfoList) {
            if (airportInfo != null && airportCode.equals(airportInfo.code)) {
                url = airportInfo.cityImageUrl;
                break;
            }
        }

        return url;
    }

    /**
     * This is the same lookup again, returning displayName.
     */
    public static String getDisplayName(String airportCode) {
        String name = "";
        if (TextUtils.isEmpty(airportCode)) {
            return name;
        }

        ApiResponse<QueryAirportInfo> response = CacheManager.getInstance().getCachedResponse();
        if (response == null || response.getData() == null) {
            return name;
        }

        List<QueryAirportInfo.AirportInfo> airportInfoList = response.getData().sortObj.airportList;
        if (airportInfoList == null) {
            return name;
        }

        for (QueryAirportInfo.AirportInfo airportInfo : airportInfoList) {
            if (airportInfo != null && airportCode.equals(airportInfo.code)) {
                name = airportInfo.displayName;
                break;
            }
        }

        return name;
    }

    private static final String PATH_URL = "/webservice/v2/common/airport/list";

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryAirportInfo>> queryAirport(@retrofit2.http.Body ApiRequest<Object> objectApiRequest);
    }
}

/*
 * Fetches an airport list from the jifenList endpoint and caches the response in an instance
 * field. getCache returns whatever putCache last stored, with no expiry check and no force option.
 * The cache therefore lasts only as long as the repo instance, and a new instance starts empty.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import com.zalnolia.melrefen.data_repo.OD0001QueryAirportRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitCacheHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryAirportInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 请求国内机场列表
 */

public class OD0001QueryChinaAirportCacheHttpRepo extends BaseRxRetrofitCacheHttpRepo<QueryAirportInfo> implements OD0001QueryAirportRepo {

    @Override
    public void queryAirport() {
        cancel(false);
        Observable<ApiResponse<QueryAirportInfo>> observable = (getHttpRetrofit().create(RetrofitService.class).queryAirport(new ApiRequest<>(new Object())));
        prepareAndStart(observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    @Override
    public ApiResponse<QueryAirportInfo> getCache() {
        return sCache;
    }

    @Override
    public void putCache(ApiResponse<QueryAirportInfo> value) {
        sCache = value;
    }

    private static final String PATH_URL = "/webservice/v1/common/airport/jifenList";

    /**
     * This field is per instance, not static, so separate repo instances do not share a cached
     * list.
     */
    private ApiResponse<QueryAirportInfo> sCache;

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryAirportInfo>> queryAirport(@Body ApiRequest<Object> objectApiRequest);
    }

}

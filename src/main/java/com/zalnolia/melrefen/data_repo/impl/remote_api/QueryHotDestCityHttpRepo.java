/*
 * Fetches hot destination cities for a city id. Unlike the repos that call prepareAndStart, it
 * returns the Retrofit Observable to the caller, after commonHandleTransformer() is composed in.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryHotDestCityRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryHotDestCityInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

import rx.Observable;

/**
 * 根据机场查询热门旅游城市
 * path = /webservice/v1/common/cms/hotDest
 */

public class QueryHotDestCityHttpRepo extends BaseRxRetrofitHttpRepo<QueryHotDestCityInfo> {
    private static final String PATH_URL = "/webservice/v1/common/cms/hotDest";

    public Observable<ApiResponse<QueryHotDestCityInfo>> queryHotDestCity(int cityId, Source source) {
        QueryHotDestCityRequest request = new QueryHotDestCityRequest(cityId);
        return getHttpRetrofit().create(RetrofitService.class)
            .queryHotDestCity(ApiRequestWrap.data(request), source)
            .compose(commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryHotDestCityInfo>> queryHotDestCity(@Body ApiRequest<QueryHotDestCityRequest> request, @Tag Source source);
    }
}

/*
 * Posts a ConfigRequest to the CMS getConfig endpoint and returns the raw JSON response as an
 * Observable. queryConfigs wraps the request with ApiRequestWrap.data, creates the Retrofit
 * service from the base repo's instance, and applies the base repo's common handling transformer.
 */
package com.melrefen.airlines.repo.remote;

import com.google.gson.JsonObject;
import com.melrefen.airlines.repo.common.ApiRequestWrap;
import com.melrefen.airlines.repo.request.ConfigRequest;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class ConfigRepo extends BaseRxRetrofitHttpRepo<JsonObject> {

    private static final String PATH_URL = "/webservice/v1/common/cms/getConfig";

    public Observable<ApiResponse<JsonObject>> queryConfigs(ConfigRequest request) {
        return getHttpRetrofit().create(RetrofitService.class)
                .queryConfigs(ApiRequestWrap.data(request)).compose(commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<JsonObject>> queryConfigs(@Body ApiRequest<ConfigRequest> request);
    }
}

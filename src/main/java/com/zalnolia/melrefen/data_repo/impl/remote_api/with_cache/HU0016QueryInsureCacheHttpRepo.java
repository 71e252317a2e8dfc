/*
 * Requests the user's insurance list with a POST whose payload is an empty Object wrapped in
 * ApiRequest. queryInsure cancels any earlier request, builds the observable on io schedulers and
 * passes it to prepareAndStart; unlike the sibling repositories it extends the non-caching base
 * class, so it defines no cache hooks.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.with_cache;

import com.zalnolia.melrefen.data_repo.HU0016QueryInsureRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryInsureInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * query 不带缓存
 */

public class HU0016QueryInsureCacheHttpRepo extends BaseRxRetrofitHttpRepo<QueryInsureInfo> implements HU0016QueryInsureRepo {

    private static final String PATH_URL = "/webservice/v1/user/insure/list";



    @Override
    public void queryInsure() {
        cancel(false);
        Observable<ApiResponse<QueryInsureInfo>> observable = getHttpRetrofit().create(RetrofitService.class).queryInsure(new ApiRequest<>(new Object()))
                .subscribeOn(Schedulers.io()).
                observeOn(Schedulers.io());
        prepareAndStart(observable);
    }


    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryInsureInfo>> queryInsure(@Body ApiRequest<Object> request);
    }
}

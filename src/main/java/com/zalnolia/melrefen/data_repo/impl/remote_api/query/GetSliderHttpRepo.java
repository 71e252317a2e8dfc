/*
 * Asks the server for slider data by POST, with a payload that has no fields, and expects a
 * QueryBookSliderInfo in reply. queryBookAd creates the call through the nested RetrofitService
 * and starts it through prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.GetSliderRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryBookSliderInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class GetSliderHttpRepo extends BaseRxRetrofitHttpRepo<QueryBookSliderInfo> implements GetSliderRepo{
    private static final String PATH_URL = "/webservice/v1/common/activity/getSlider";
    @Override
    public void queryBookAd() {
        cancel(false);
        // A bare Object is the payload, so this method puts no query data into the ApiRequest.
        Object request = new Object();
        // Both the call and the delivery of its result run on RxJava's io scheduler.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryBookSlider(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryBookSliderInfo>> queryBookSlider(@Body ApiRequest<Object> request);
    }
}

/*
 * Uploads one HTTP log record. uploadLog follows the same steps as the crash upload: it wraps the
 * caller's UploadHttpLogRequest in ApiRequest, has Retrofit build the POST Observable, and starts
 * it through the base class on io threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UploadHttpLogRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UploadHttpLogRepo extends BaseRxRetrofitHttpRepo<Object> {
    /**
     * This path differs from the crash upload's, so the two kinds of log reach separate endpoints
     * even though their request flow is the same.
     */
    private static final String PATH_URL = "/webservice/v1/common/clientLog/store";


    public void uploadLog(UploadHttpLogRequest request) {
        cancel(false);
        Observable<ApiResponse<Object>> rxHttpRequest = getHttpRetrofit()
                .create(RetrofitService.class)
                .uploadLog(new ApiRequest<>(request));
        // Results arrive on an io thread, and the response body is untyped Object.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<Object>> uploadLog(@Body ApiRequest<UploadHttpLogRequest> request);
    }
}

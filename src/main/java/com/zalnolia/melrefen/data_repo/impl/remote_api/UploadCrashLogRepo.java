/*
 * Uploads a crash log. uploadLog wraps the caller's UploadCrashLogRequest in ApiRequest, has
 * Retrofit build the POST Observable, and passes it to prepareAndStart with io threads for both
 * the call and the result.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UploadCrashLogRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The type argument is plain Object because no response model is mapped for this endpoint.
 */
public class UploadCrashLogRepo extends BaseRxRetrofitHttpRepo<Object> {
    private static final String PATH_URL = "/webservice/v1/common/clientLog/android/crash";


    /**
     * The request is wrapped exactly as given, and nothing here checks it for null before sending.
     */
    public void uploadLog(UploadCrashLogRequest request) {
        cancel(false);
        Observable<ApiResponse<Object>> rxHttpRequest = getHttpRetrofit()
                .create(RetrofitService.class)
                .uploadLog(new ApiRequest<>(request));
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<Object>> uploadLog(@Body ApiRequest<UploadCrashLogRequest> request);
    }
}

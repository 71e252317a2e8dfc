/*
 * Posts a VoiceRequest to the server and expects a QueryVoiceResultInfo in reply. The caller
 * builds the request model, and this class only wraps it in ApiRequest, creates the Retrofit call
 * and passes the Observable to prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.VoiceRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryVoiceResultInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CH0008QueryVoiceHttpRepo extends BaseRxRetrofitHttpRepo<QueryVoiceResultInfo> {
    private static final String PATH_URL = "/webservice/v1/common/commonesb/robotAsk";

    public void voiceRecognize(VoiceRequest voiceRequest) {
        cancel(false);
        // No request model is built here, so whatever the caller puts in voiceRequest, including
        // null fields, goes out unchanged. Both subscription and delivery use the io scheduler.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .voiceRecognize(new ApiRequest<>(voiceRequest))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryVoiceResultInfo>> voiceRecognize(@Body ApiRequest<VoiceRequest> request);
    }
}

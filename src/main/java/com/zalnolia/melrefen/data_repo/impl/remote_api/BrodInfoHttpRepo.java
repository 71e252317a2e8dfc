/*
 * Fetches broadcast-box info by posting the app version to the server and gives the caller a lazy
 * Observable. The version is wrapped as ApiRequest<BordInfoRequest>, and the base class's common
 * transformer is composed on before returning. Nothing is sent until the caller subscribes.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.BordInfoRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.BordInfoRequest;
import com.zalnolia.melrefen.data_repo.model.response.BordInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 广播框信息
 */
public class BrodInfoHttpRepo extends BaseRxRetrofitHttpRepo<BordInfo> implements BordInfoRepo {

    private static final String URL_BROD_INFO = "/webservice/v1/common/dynamic/parseBordInfo";

    @Override
    public Observable<ApiResponse<BordInfo>> getBordInfo(String appVersion) {
        final BordInfoRequest input = new BordInfoRequest(appVersion);
        final ApiRequest<BordInfoRequest> request = new ApiRequest<>(input);
        // Creates a new Retrofit service proxy on each call. Threading and response handling come
        // from commonHandleTransformer, not from this method.
        return getHttpRetrofit().create(RetrofitService.class)
                .requestBordInfo(request)
                .compose(this.<BordInfo>commonHandleTransformer());
    }

    public interface RetrofitService {
        @POST(URL_BROD_INFO)
        Observable<ApiResponse<BordInfo>> requestBordInfo(@Body ApiRequest<BordInfoRequest> request);
    }
}

/*
 * Fetches the user's insurance list. queryInsure sends an ApiRequest with an empty payload by POST
 * through Retrofit's proxy of RetrofitService. It then passes the Observable of
 * ApiResponse<QueryInsureInfo> to prepareAndStart, with io threads for both subscription and
 * delivery.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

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
 * 查询保险 请求
 */

public class HU0016QueryInsureHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryInsureInfo> implements HU0016QueryInsureRepo{

    private static final String PATH_URL = "/webservice/v1/user/insure/list";


    @Override
    public void queryInsure() {
        cancel(false);
        // No filter is sent, so the server receives the same empty payload on every call.
        Object insureRequest = new Object();
        Observable<ApiResponse<QueryInsureInfo>> rxHttpRequest = getHttpRetrofit().create
                (RetrofitService
                        .class).queryInsure(new ApiRequest<>(insureRequest));
        // Nothing is sent until the Observable is subscribed to; the result is then delivered on
        // the io pool.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryInsureInfo>> queryInsure(@Body ApiRequest<Object>
                                                                                   insureRequest);
    }
}

/*
 * Queries refund and change rules for a ticket. queryEndorseInfo wraps the caller's
 * QueryEndorseInfo in ApiRequest and has Retrofit build the POST Observable. It passes the
 * Observable to prepareAndStart with the call on the io pool and the result on the Android main
 * thread. The class implements no repo interface, so callers use it directly.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryEndorseInfo;
import com.zalnolia.melrefen.data_repo.model.response.EndorseInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MultiGradeEndorseInfoRepo extends BaseRxRetrofitHttpRepo<EndorseInfo> {

    private static final String PATH_URL = "/webservice/v1/user/tmsExchange/queryRefundChangeInfo";

    public void queryEndorseInfo(QueryEndorseInfo request) {
        // cancel(false) runs before the new call is built, the same as in the other repos.
        cancel(false);
        Observable<ApiResponse<EndorseInfo>> rxHttpRequest = getHttpRetrofit()
                .create(RetrofitService.class)
                .queryEndorseInfo(new ApiRequest<>(request));
        // Unlike the other repos here, results are observed on AndroidSchedulers.mainThread(), so
        // EndorseInfo handlers can update views directly.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<EndorseInfo>> queryEndorseInfo(@Body ApiRequest<QueryEndorseInfo> request);
    }
}

/*
 * Fetches member information for one cid. queryFortuneInfo puts the cid on a new FortuneRequest,
 * wraps it in ApiRequest, and has Retrofit build the POST Observable of
 * ApiResponse<QueryFortuneInfo>. It passes the Observable to prepareAndStart with io threads for
 * both subscription and delivery. The class also declares a static QueryCountryInfo response
 * field.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.QM0001QueryFortuneInfo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.FortuneRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryCountryInfo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFortuneInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class QM0001QueryFortuneHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryFortuneInfo> implements QM0001QueryFortuneInfo {

    /**
     * This path uses version v3, while the logout path sits under the same user/state prefix on
     * v1.
     */
    private static final String PATH_URL = "/webservice/v3/user/state/queryMemberInf";

    @Override
    public void queryFortuneInfo(String cid) {
        cancel(false);
        FortuneRequest fortuneRequest = new FortuneRequest();
        // cid is written straight to the request's field with no validation, so a null cid is sent
        // as is.
        fortuneRequest.cid = cid;
        Observable<ApiResponse<QueryFortuneInfo>> rxHttpRequest = getHttpRetrofit().create
                (QM0001QueryFortuneHttpRepo.RetrofitService.class).queryFortuneInfo
                (new ApiRequest<>(fortuneRequest));
        // The request is sent only when the Observable is subscribed to, and the result arrives on
        // an io thread.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryFortuneInfo>> queryFortuneInfo(@Body ApiRequest<FortuneRequest> fortuneRequest);
    }

    /**
     * Static, so a single value is shared by every instance of this class; it starts as null.
     */
    private static ApiResponse<QueryCountryInfo> sCache = null;
}

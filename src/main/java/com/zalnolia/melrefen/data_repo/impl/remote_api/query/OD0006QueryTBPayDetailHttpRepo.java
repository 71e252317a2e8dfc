/*
 * Looks up the details of an order awaiting payment. The caller's QueryTBpayDetailRequest is
 * wrapped in ApiRequest and POSTed to the pending-detail endpoint through a Retrofit proxy of the
 * nested interface. The resulting observable is handed to the inherited prepareAndStart after
 * cancel(false), with the network call and its results on IO-scheduler threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.OD0006QueryTBPayDetailRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryTBpayDetailRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryTBPayDetailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 待支付订单查询接口 Repo
 **/

public class OD0006QueryTBPayDetailHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryTBPayDetailInfo> implements OD0006QueryTBPayDetailRepo {
    private static final String PATH_URL = "/webservice/v2/user/order/pendingDetail";

    @Override
    public void queryToBePayDetail(QueryTBpayDetailRequest request) {
        cancel(false);
        // The request is passed on as given, with no null or content check in this method.
        ApiRequest<QueryTBpayDetailRequest> apiRequest = new ApiRequest<>(request);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryToBePayDetail(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryTBPayDetailInfo>> queryToBePayDetail(
                @Body ApiRequest<QueryTBpayDetailRequest> apiRequest);
    }
}

/*
 * Fetches details for a ticket from the server by POST. getUpgradeCabinDetail builds a
 * QueryUpgradeCabinDetailRequest, sets its ticketNo field, wraps it in ApiRequest and creates the
 * call through the nested RetrofitService. It then passes the Observable to prepareAndStart, which
 * handles the QueryUpgradeCabinDetailInfo reply.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.GU0005UpgradeCabinDetailRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryUpgradeCabinDetailRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryUpgradeCabinDetailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Description: 升舱详情数仓层
 *
 */

public class GU0005UpgradeCabinDetailHttpRepo extends BaseRxRetrofitHttpRepo<QueryUpgradeCabinDetailInfo> implements GU0005UpgradeCabinDetailRepo {

    private static final String PATH_URL = "/webservice/v1/user/gateUpgrade/getOrderDetail";

    @Override
    public void getUpgradeCabinDetail(String bookingCabin, String ticketNo) {
        // Runs first, so anything it cancels comes from an earlier call on this repo.
        cancel(false);
        // The request is created empty and filled by a direct field write. A null ticketNo is not
        // checked here and is sent as null.
        QueryUpgradeCabinDetailRequest request = new QueryUpgradeCabinDetailRequest();
        request.ticketNo = ticketNo;
        // Both subscription and result delivery use the io scheduler.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .getUpgradeCabinDetail(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryUpgradeCabinDetailInfo>> getUpgradeCabinDetail(@Body ApiRequest<QueryUpgradeCabinDetailRequest> request);
    }
}

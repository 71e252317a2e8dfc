/*
 * Fetches the airport list. queryAirport sends an ApiRequest with an empty payload by POST through
 * Retrofit's proxy of RetrofitService. It hands the Observable of ApiResponse<QueryAirportInfo> to
 * prepareAndStart, with io threads for both subscription and delivery.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.OD0001QueryAirportRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryAirportInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 查询机场 请求
 */

public class OD0001QueryAirportHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryAirportInfo> implements OD0001QueryAirportRepo {

    private static final String PATH_URL = "/webservice/v1/common/airport/list";


    @Override
    public void queryAirport() {
        cancel(false);
        // The airport list takes no parameters, so a bare Object fills the payload and every call
        // sends the same body.
        Object airportRequest = new Object();
        Observable<ApiResponse<QueryAirportInfo>> rxHttpRequest = getHttpRetrofit().create
                (RetrofitService
                        .class).queryAirport(new ApiRequest<>(airportRequest));
        // Results come back on an io thread, so callers must switch threads before using them in
        // views.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryAirportInfo>> queryAirport(@Body ApiRequest<Object>
                                                                                   airportRequest);
    }
}

/*
 * Posts a CheckInSeatRequest built by the caller and expects a QueryCheckInSeatInfo in reply.
 * queryCheckInSeat wraps the request in ApiRequest, creates the POST call through the nested
 * RetrofitService and passes the resulting Observable to the base class's prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HJ0004CheckInAndSeatRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CheckInSeatRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryCheckInSeatInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HJ0004CheckInAndSeatHttpRepo extends BaseRxRetrofitHttpRepo<QueryCheckInSeatInfo> implements HJ0004CheckInAndSeatRepo{
    private static final String PATH_URL = "/webservice/v1/user/journey/getSeatNo";
    @Override
    public void queryCheckInSeat(CheckInSeatRequest request) {
        // Runs before the Observable is created, so anything it cancels comes from an earlier
        // call.
        cancel(false);
        // The request is sent as given. The HTTP call and the delivery of its result both run on
        // RxJava's io scheduler.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryCheckInSeat(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryCheckInSeatInfo>> queryCheckInSeat(@Body ApiRequest<CheckInSeatRequest> request);
    }
}

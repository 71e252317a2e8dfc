/*
 * Posts a CheckInBoardRequest built by the caller and expects a QueryCheckInBoardInfo in reply. It
 * implements HJ0004CheckInAndBoradGateRepo, wraps the request in ApiRequest, creates the call
 * through the nested RetrofitService and hands the Observable to prepareAndStart in the base
 * class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.HJ0004CheckInAndBoradGateRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.CheckInBoardRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryCheckInBoardInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HJ0004CheckInAndBoardGateHttpRepo extends BaseRxRetrofitHttpRepo<QueryCheckInBoardInfo> implements HJ0004CheckInAndBoradGateRepo {
    private static final String PATH_URL = "/webservice/v1/user/journey/getCheckInTable";

    @Override
    public void queryCheckInAndBoard(CheckInBoardRequest request) {
        // Called before the new call is built, so anything it cancels belongs to an earlier
        // request.
        cancel(false);
        // The caller's request goes out unchanged and is not null-checked. subscribeOn and
        // observeOn both use the io scheduler, so the result does not return on the caller's
        // thread.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryCheckInAndBoard(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryCheckInBoardInfo>> queryCheckInAndBoard( @Body ApiRequest<CheckInBoardRequest> request);
    }
}

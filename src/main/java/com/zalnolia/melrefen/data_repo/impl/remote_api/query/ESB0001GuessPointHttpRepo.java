/*
 * Posts a GuessPointRequest built by the caller and expects a QueryGuessPointInfo in reply. The
 * method wraps the request in ApiRequest, creates the call through the nested RetrofitService and
 * passes the Observable to the base class's prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.ESB0001GuessPointRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.GuessPointRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryGuessPointInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ESB0001GuessPointHttpRepo extends BaseRxRetrofitHttpRepo<QueryGuessPointInfo> implements ESB0001GuessPointRepo {
    private static final String PATH_URL = "/webservice/v1/user/shopping/refIntegralList";

    @Override
    public void queryGuessPoint(GuessPointRequest request) {
        // Called first, so a call made while an earlier one is still running leaves only the new
        // call to start.
        cancel(false);
        // The request object is used as passed and is not checked here. Both the call and its
        // result stay on io scheduler threads.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryGuessPoint(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryGuessPointInfo>> queryGuessPoint(@Body ApiRequest<GuessPointRequest> request);
    }
}

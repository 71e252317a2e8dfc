/*
 * Sends a request to the server to remove one saved origin or destination entry. The id goes into
 * DeleteFavorResidenceRequest, which is wrapped in ApiRequest and posted through the nested
 * RetrofitService. The resulting Observable then goes to the base class's prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.delete;

import com.zalnolia.melrefen.data_repo.HU0014DeleteFavorResidenceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.DeleteFavorResidenceRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorResidenceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class HU0014DeleteFavorResidenceHttpRepo extends BaseRxRetrofitHttpRepo<DeleteFavorResidenceInfo> implements HU0014DeleteFavorResidenceRepo {
    /**
     * Relative path that Retrofit resolves against the base URL of the instance from
     * getHttpRetrofit.
     */
    private static final String PATH_URL = "/webservice/v1/user/orgDest/remove";

    @Override
    public void deleteFavorResidence(Long residenceId) {
        // Called first, so anything it cancels belongs to an earlier call on this repo.
        cancel(false);
        DeleteFavorResidenceRequest request = new DeleteFavorResidenceRequest(residenceId);
        // Retrofit builds the RetrofitService proxy again on each call, and both subscription and
        // result delivery are placed on the io scheduler.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .deleteFavorResidence(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<DeleteFavorResidenceInfo>> deleteFavorResidence(@Body ApiRequest<DeleteFavorResidenceRequest> request);
    }
}

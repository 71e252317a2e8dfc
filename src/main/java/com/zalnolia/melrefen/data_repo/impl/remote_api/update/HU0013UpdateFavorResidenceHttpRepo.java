/*
 * Saves a stored residence entry. updateFavorResidence builds an UpdateFavorResidenceRequest from
 * an entry of the type nested in DeleteFavorResidenceInfo and wraps it in ApiRequest. It POSTs
 * that to the orgDest merge endpoint through a Retrofit proxy. The observable goes to the
 * inherited prepareAndStart, with the call and its results on IO-scheduler threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.HU0013UpdateFavorResidenceRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UpdateFavorResidenceRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorResidenceInfo;
import com.zalnolia.melrefen.data_repo.model.response.UpdateFavorResidenceInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 更新常住地址的信息 Repo
 **/

public class HU0013UpdateFavorResidenceHttpRepo extends
        BaseRxRetrofitHttpRepo<UpdateFavorResidenceInfo> implements HU0013UpdateFavorResidenceRepo {
    /**
     * Retrofit resolves this against the base URL of the instance getHttpRetrofit returns, so only
     * the part after that base belongs here.
     */
    private static final String PATH_URL = "/webservice/v1/user/orgDest/merge";

    @Override
    public void updateFavorResidence(DeleteFavorResidenceInfo.FavorResidenceInfo favorResidenceInfo) {
        cancel(false);
        UpdateFavorResidenceRequest updateFavorResidenceRequest =
                new UpdateFavorResidenceRequest(favorResidenceInfo);
        ApiRequest<UpdateFavorResidenceRequest> apiRequest =
                new ApiRequest<>(updateFavorResidenceRequest);
        // A new proxy of the nested interface is created on every call, built from that
        // interface's annotations.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .updateFavorResidence(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<UpdateFavorResidenceInfo>> updateFavorResidence(
                @Body ApiRequest<UpdateFavorResidenceRequest> apiRequest);
    }
}

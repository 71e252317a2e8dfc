/*
 * Saves a stored mailing address. updateFavorAddress takes an address entry of the type nested in
 * DeleteFavorAddressInfo and builds an UpdateFavorAddressRequest from it. It wraps that in
 * ApiRequest and POSTs it to the address merge endpoint via a Retrofit proxy. The observable goes
 * to the inherited prepareAndStart on IO-scheduler threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.HU0010UpdateFavorAddressRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UpdateFavorAddressRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorAddressInfo;
import com.zalnolia.melrefen.data_repo.model.response.UpdateFavorAddressInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 更新常用联系地址的信息 Repo
 **/

public class HU0010UpdateFavorAddressHttpRepo extends
        BaseRxRetrofitHttpRepo<UpdateFavorAddressInfo> implements HU0010UpdateFavorAddressRepo {
    private static final String PATH_URL = "/webservice/v1/user/address/merge";

    @Override
    public void updateFavorAddress(DeleteFavorAddressInfo.FavorAddressInfo favorAddressInfo) {
        // This call comes before anything else, so the base class's cancel step always precedes
        // the new prepareAndStart call.
        cancel(false);
        UpdateFavorAddressRequest updateFavorAddressRequest = new UpdateFavorAddressRequest(
                favorAddressInfo);
        ApiRequest<UpdateFavorAddressRequest> apiRequest = new ApiRequest<>(updateFavorAddressRequest);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .updateFavorAddress(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<UpdateFavorAddressInfo>> updateFavorAddress(
                @Body ApiRequest<UpdateFavorAddressRequest> apiRequest);
    }
}

/*
 * Sends a request to the server to remove one saved address, using Retrofit and RxJava.
 * deleteFavorAddress wraps the id in DeleteFavorAddressRequest and then in ApiRequest, builds the
 * POST call through the nested RetrofitService and passes the resulting Observable to the base
 * class's prepareAndStart, which handles the result.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.delete;

import com.zalnolia.melrefen.data_repo.DU0011DeleteFavorAddressRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.DeleteFavorAddressRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorAddressInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DU0011DeleteFavorAddressHttpRepo extends BaseRxRetrofitHttpRepo<DeleteFavorAddressInfo> implements DU0011DeleteFavorAddressRepo{
    /**
     * Relative path for the POST, resolved against the base URL of the Retrofit instance that
     * getHttpRetrofit returns.
     */
    private static final String PATH_URL = "/webservice/v1/user/address/remove";
    @Override
    public void deleteFavorAddress(Long addressId) {
        // Runs before the new call is built, so anything it cancels belongs to an earlier call on
        // this repo.
        cancel(false);
        DeleteFavorAddressRequest request = new DeleteFavorAddressRequest(addressId);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .deleteFavorAddress(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<DeleteFavorAddressInfo>> deleteFavorAddress(@Body ApiRequest<DeleteFavorAddressRequest> request);
    }
}

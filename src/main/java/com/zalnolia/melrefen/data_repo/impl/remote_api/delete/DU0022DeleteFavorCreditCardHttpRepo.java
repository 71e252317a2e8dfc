/*
 * Sends a request to the server to remove one saved credit card. deleteFavorCreditCard wraps the
 * String card id in DeleteFavorCreditCardRequest and then in ApiRequest, and creates the call
 * through the nested RetrofitService, whose single method is named deleteFavorResidence. The
 * resulting Observable goes to prepareAndStart in the base class.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.delete;

import com.zalnolia.melrefen.data_repo.DU0022DeleteFavorCreditCardRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.DeleteFavorCreditCardRequest;
import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorCreditCardInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DU0022DeleteFavorCreditCardHttpRepo extends BaseRxRetrofitHttpRepo<DeleteFavorCreditCardInfo> implements DU0022DeleteFavorCreditCardRepo {
    private static final String PATH_URL = "/webservice/v1/user/card/remove";

    @Override
    public void deleteFavorCreditCard(String cardId) {
        cancel(false);
        // The card id is not checked here, so a null or empty value is sent as given.
        DeleteFavorCreditCardRequest request = new DeleteFavorCreditCardRequest(cardId);
        // The HTTP call and the delivery of its result both run on RxJava's io scheduler, so
        // nothing here switches back to the caller's thread.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .deleteFavorResidence(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<DeleteFavorCreditCardInfo>> deleteFavorResidence(@Body ApiRequest<DeleteFavorCreditCardRequest> request);
    }
}

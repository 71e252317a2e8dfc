/*
 * Saves changes to a stored payment card. updateFavorCreditCard packs the card ID, number, type,
 * cardholder name and phone number into an UpdateFavorCreditCardRequest and wraps it in
 * ApiRequest. It POSTs that to the card merge endpoint via a Retrofit proxy and hands the
 * observable to the inherited prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.DU0021UpdateFavorCreditCardRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UpdateFavorCreditCardRequest;
import com.zalnolia.melrefen.data_repo.model.response.UpdateFavorCreditCardInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 更新常用信用卡（支付信息）Repo
 **/

public class DU0021UpdateFavorCreditCardHttpRepo extends
        BaseRxRetrofitHttpRepo<UpdateFavorCreditCardInfo> implements DU0021UpdateFavorCreditCardRepo {
    private static final String PATH_URL = "/webservice/v1/user/card/merge";

    @Override
    public void updateFavorCreditCard(String cardId, String cardNo, String cardType, String cardholderCName,
                                      String phoneNo) {
        cancel(false);
        // The arguments go to the constructor in this exact order. Swapping two of these String
        // parameters would still compile, but the values would land in the wrong fields.
        UpdateFavorCreditCardRequest request = new UpdateFavorCreditCardRequest(cardId,
                cardNo, cardType, cardholderCName, phoneNo);

        ApiRequest<UpdateFavorCreditCardRequest> apiRequest = new ApiRequest<>(request);
        // subscribeOn runs the HTTP call on an IO-scheduler thread, and observeOn delivers results
        // on that scheduler too. This keeps both the call and its results off the Android main
        // thread.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .updateFavorCreditCard(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<UpdateFavorCreditCardInfo>> updateFavorCreditCard(
                @Body ApiRequest<UpdateFavorCreditCardRequest> apiRequest);
    }
}

/*
 * Adds a new stored payment card. The caller's AddFavoriteCreditCardRequest is wrapped in
 * ApiRequest and POSTed through a Retrofit proxy of the nested interface. The reply is parsed as
 * the same UpdateFavorCreditCardInfo type that the card-update repo uses. The observable goes to
 * the inherited prepareAndStart after cancel(false), running on IO-scheduler threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.DU0023AddFavorCreditCardRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.AddFavoriteCreditCardRequest;
import com.zalnolia.melrefen.data_repo.model.response.UpdateFavorCreditCardInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 添加常用信用卡（支付信息）Repo
 **/

public class DU0023AddFavorCreditCardHttpRepo extends
        BaseRxRetrofitHttpRepo<UpdateFavorCreditCardInfo> implements DU0023AddFavorCreditCardRepo {
    private static final String PATH_URL = "";

    @Override
    public void addFavorCreditCard(AddFavoriteCreditCardRequest request) {
        cancel(false);

        ApiRequest<AddFavoriteCreditCardRequest> apiRequest = new ApiRequest<>(request);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .updateFavorCreditCard(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        /**
         * addFavorCreditCard calls this method by the name updateFavorCreditCard, so renaming it
         * means changing both together.
         */
        @POST(PATH_URL)
        Observable<ApiResponse<UpdateFavorCreditCardInfo>> updateFavorCreditCard(
                @Body ApiRequest<AddFavoriteCreditCardRequest> apiRequest);
    }
}

/*
 * Adds or updates a saved contact. updateFavorContact builds an UpdateFavorContactRequest from a
 * contact entry of the type nested in QueryFavorContactInfo, then wraps it in ApiRequest. It POSTs
 * that to the contact merge endpoint, and the reply is parsed as UpdateFavorContactInfo. The
 * observable goes to the inherited prepareAndStart on IO-scheduler threads.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.update;

import com.zalnolia.melrefen.data_repo.OD0001UpdateFavorContactRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.UpdateFavorContactRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.melrefen.data_repo.model.response.UpdateFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 添加或更新常旅客的信息 Repo
 **/

public class OD0001AddOrUpdateFavorContactHttpRepo extends
        BaseRxRetrofitHttpRepo<UpdateFavorContactInfo> implements OD0001UpdateFavorContactRepo {
    private static final String PATH_URL = "/webservice/v1/user/contact/merge";

    @Override
    public void updateFavorContact(QueryFavorContactInfo.FavorContactInfo favorContactInfo) {
        cancel(false);
        UpdateFavorContactRequest updateFavorContactRequest = new UpdateFavorContactRequest(
                favorContactInfo);
        ApiRequest<UpdateFavorContactRequest> apiRequest = new ApiRequest<>(updateFavorContactRequest);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .updateFavorCreditCard(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        /**
         * updateFavorContact calls this method by the name updateFavorCreditCard, so renaming it
         * means changing both together.
         */
        @POST(PATH_URL)
        Observable<ApiResponse<UpdateFavorContactInfo>> updateFavorCreditCard(
                @Body ApiRequest<UpdateFavorContactRequest> apiRequest);
    }


}

/*
 * Asks the server for the saved credit cards through a POST that carries no query fields. The
 * result type is QueryFavorCreditCardInfo. The call is built through the nested RetrofitService
 * and started with prepareAndStart.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.DU0020QueryFavorCreditCardRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.response.QueryFavorCreditCardInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

public class DU0020QueryFavorCreditCardHttpRepo extends BaseRxRetrofitHttpRepo<QueryFavorCreditCardInfo> implements DU0020QueryFavorCreditCardRepo{
    private static final String PATH_URL = "/webservice/v1/user/card/list";
    @Override
    public void queryFavorCreditCard() {
        cancel(false);
        // A bare Object with no fields is the payload, so the ApiRequest wrapper carries no data
        // from this method. Whatever it adds of its own is its concern.
        Object request = new Object();
        // The subscription and the handling of the result both run on RxJava's io scheduler.
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryFavorCreditCard(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<QueryFavorCreditCardInfo>> queryFavorCreditCard(@Body ApiRequest<Object> request);
    }
}

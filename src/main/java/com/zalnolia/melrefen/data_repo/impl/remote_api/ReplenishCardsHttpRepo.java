/*
 * Posts a ReplenishCardsRequest to the user state replenish path and starts the resulting
 * ApiResponse<ReplenishCardsInfo> stream through the base class. queryReplenishCards returns
 * nothing, so results travel only through that base-class pipeline.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.zalnolia.melrefen.data_repo.ReplenishCardsRepo;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.ReplenishCardsRequest;
import com.zalnolia.melrefen.data_repo.model.response.ReplenishCardsInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 查询年龄段补齐政策证件
 */

public class ReplenishCardsHttpRepo extends BaseRxRetrofitHttpRepo<ReplenishCardsInfo> implements ReplenishCardsRepo {

    private static final String PATH_URL = "/webservice/v1/user/state/replenish";

    @Override
    public void queryReplenishCards(ReplenishCardsRequest request){
        // Calls cancel(false) before prepareAndStart, the same order every void repo here uses.
        // Both the network call and the delivery of its result run on the IO scheduler.
        cancel(false);
        prepareAndStart(getHttpRetrofit()
                .create(RetrofitService.class)
                .querySupplementCards(new ApiRequest<>(request))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()));
    }

    /**
     * The Retrofit method is named querySupplementCards while the public entry is
     * queryReplenishCards. Renaming either one means updating the call inside queryReplenishCards.
     */
    public interface RetrofitService{
        @POST(PATH_URL)
        Observable<ApiResponse<ReplenishCardsInfo>> querySupplementCards(@Body ApiRequest<ReplenishCardsRequest> request);
    }
}

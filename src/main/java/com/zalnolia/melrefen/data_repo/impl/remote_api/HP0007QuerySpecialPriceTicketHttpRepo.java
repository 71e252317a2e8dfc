/*
 * Asks the server for the lowest special-price tickets and passes the resulting stream to the base
 * class. getSpecialPriceTicket builds a QuerySpecialPriceTicketRequest from the caller's position
 * and the user info returned by EventTracker, then wraps it in ApiRequest. Retrofit's
 * implementation of the nested RetrofitService turns that into an Observable of
 * ApiResponse<QuerySpecialPriceTicketInfo>, which prepareAndStart receives with io threads set for
 * both work and delivery.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api;

import com.melrefen.airlines.tracker.EventTracker;
import com.melrefen.airlines.tracker.bean.UserInfoBean;
import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QuerySpecialPriceTicketRequest;
import com.zalnolia.melrefen.data_repo.model.response.QuerySpecialPriceTicketInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 特价机票列表请求
 */
public class HP0007QuerySpecialPriceTicketHttpRepo extends
        BaseRxRetrofitHttpRepo<QuerySpecialPriceTicketInfo> {

    /**
     * The path starts with a slash, so Retrofit resolves it from the host root of the base URL and
     * replaces any path the base URL already has.
     */
    private static final String PATH_URL = "/webservice/v2/common/st/rankLowest";

    /**
     * 查询最低特价机票
     */
    public void getSpecialPriceTicket(String currentPosition) {
        // The base class's cancel runs first in every call, before the new Observable exists;
        // every repo in this package passes false here.
        cancel(false);
        // User info is read at call time, so each request carries whatever EventTracker holds at
        // that moment.
        UserInfoBean userInformation = EventTracker.getUserInfo();
        QuerySpecialPriceTicketRequest queryRequest = new QuerySpecialPriceTicketRequest(currentPosition,
                userInformation);
        Observable<ApiResponse<QuerySpecialPriceTicketInfo>> rxHttpRequest = getHttpRetrofit().create
                (RetrofitService
                        .class).getSpecialPriceTicket(new ApiRequest<>(queryRequest));
        // A Retrofit Observable is cold: no request goes out until something subscribes.
        // subscribeOn(io) runs the HTTP call on the io pool, and observeOn(io) delivers the result
        // there too, not on the Android main thread.
        prepareAndStart(rxHttpRequest.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()));
    }


    /**
     * 网络请求
     */
    public interface RetrofitService {

        /**
         * The return type's payload, QuerySpecialPriceTicketInfo, matches the type argument given
         * to BaseRxRetrofitHttpRepo, so both sides agree on what the response holds.
         */
        @POST(PATH_URL)
        Observable<ApiResponse<QuerySpecialPriceTicketInfo>> getSpecialPriceTicket
                (@Body
                        ApiRequest<QuerySpecialPriceTicketRequest> querySpecialPriceTicketRequest);
    }
}

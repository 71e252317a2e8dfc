/*
 * Requests return-flight listings for a route by POSTing departure and arrival codes, cabin types
 * and an optional member price key to the round-trip listing endpoint. The request object is
 * wrapped in ApiRequest and sent through a Retrofit proxy of the nested interface. The resulting
 * observable goes to the inherited prepareAndStart, with both subscription and delivery on
 * RxJava's IO scheduler.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import android.text.TextUtils;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryBackAirItineraryRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryBackAirItineraryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * To work on 航程范围内回程机票信息 Repo
 **/

public class OD0004QueryBackAirItineraryHttpRepo extends
        BaseRxRetrofitHttpRepo<QueryBackAirItineraryInfo> {
    private static final String PATH_URL = "/webservice/v4/common/flight/listRound";

    public void queryBackAirItinerary(String departCode, String arriveCode,String memberPricePointKey,List<String> cabinTypes) {
        cancel(false);
        QueryBackAirItineraryRequest request = new QueryBackAirItineraryRequest(departCode, arriveCode,cabinTypes);
        // TextUtils.isEmpty is true for null or a zero-length string, so the key is set only when
        // it has content. For example, null or "" leaves it unset, while "K1" sets it.
        if (!TextUtils.isEmpty(memberPricePointKey)){
            request.setMemberPricePointKey(memberPricePointKey);
        }
        ApiRequest<QueryBackAirItineraryRequest> apiRequest = new ApiRequest<>(request);
        prepareAndStart(getHttpRetrofit().create(RetrofitService.class)
                .queryBackAirItinerary(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        );
    }

    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryBackAirItineraryInfo>> queryBackAirItinerary(
                @Body ApiRequest<QueryBackAirItineraryRequest> apiRequest);
    }


}

/*
 * Declares the Retrofit POST for the v4 flight list endpoint, typed to return
 * QueryAirItineraryInfo, inside a repo that extends the shared Retrofit base. Unlike the other
 * repos in this package, it implements no repo interface. Its one-way and round-trip entry points
 * differ only in that the round-trip form also takes ariDate.
 */
package com.zalnolia.melrefen.data_repo.impl.remote_api.query;

import com.zalnolia.melrefen.data_repo.impl.remote_api.base.BaseRxRetrofitHttpRepo;
import com.zalnolia.melrefen.data_repo.model.request.QueryAirItineraryRequest;
import com.zalnolia.melrefen.data_repo.model.response.QueryAirItineraryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiRequest;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public class OD0001QueryAirItineraryHttpRepo extends BaseRxRetrofitHttpRepo <QueryAirItineraryInfo> {

    public void queryOneWayAirItinerary(String orgCity, String dstCity, String depDate,
               int flightType, List<String> airlineList, int cabinType) {

    }

    public void queryRoundTripAirItinerary(String orgCity, String dstCity, String depDate,
                     int flightType,  List<String> airlineList, String ariDate, int cabinType) {

    }

    /**
     * Takes a QueryAirItineraryRequest, wrapped in ApiRequest, as the JSON body.
     */
    public interface RetrofitService {
        @POST(PATH_URL)
        Observable<ApiResponse<QueryAirItineraryInfo>> queryAirItinerary(@Body ApiRequest<QueryAirItineraryRequest> apiRequest);
    }

    /**
     * Uses v4 of the API, the highest version among the paths in this package.
     */
    private static final String PATH_URL = "/webservice/v4/common/flight/list";

}

/*
 * Response payload holding a list of nearby flight itineraries, on top of whatever
 * ApiResponseDataTMS carries.
 */
package com.melrefen.airlines.repo.response;

import com.melrefen.airlines.repo.response.optimize.NearAirItinerary;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class NearAirItineraryInfo extends ApiResponseDataTMS {
    //附近机票基础信息
    public List<NearAirItinerary> nearAirItineraries;
}

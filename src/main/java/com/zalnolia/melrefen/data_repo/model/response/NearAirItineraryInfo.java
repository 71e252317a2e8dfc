/*
 * Response model that adds a list of NearAirItinerary entries to the fields it inherits from
 * ApiResponseDataTMS.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.melrefen.data_repo.model.response.optimize.NearAirItinerary;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class NearAirItineraryInfo extends ApiResponseDataTMS {

	public List<NearAirItinerary> nearAirItineraries;
}

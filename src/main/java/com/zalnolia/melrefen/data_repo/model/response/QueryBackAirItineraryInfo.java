/*
 * Itinerary query response holding a list of AirItinerary entries, America and internal flags, a
 * recommend flag, a MemberDayConfig and a ZjConfig. QueryAirItineraryInfo extends it.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.melrefen.airlines.repo.response.config.MemberDayConfig;
import com.melrefen.airlines.repo.response.config.ZjConfig;
import com.zalnolia.melrefen.data_repo.model.response.optimize.AirItinerary;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryBackAirItineraryInfo extends ApiResponseDataTMS {
	public boolean isAmerica;
	public boolean isInternal;
	public List<AirItinerary> airItineraries;
	public boolean recommend;
	public MemberDayConfig memberDayConfig;
	public ZjConfig zjConfig;
}

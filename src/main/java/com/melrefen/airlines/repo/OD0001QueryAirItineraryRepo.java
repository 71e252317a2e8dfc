/*
 * Repo contract for itinerary queries: one-way takes a single date and route, while round-trip
 * takes outbound and return dates.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

import java.util.List;

public interface OD0001QueryAirItineraryRepo extends Repo {

    void queryOneWayAirItinerary(String flightDate, String depotCode, String arrCode, int childCount,
                                 List<String> vipFlightNoList, int adultCount);

    /**
     * Only outbound route codes, child count and VIP flight list are passed, plus one adult count
     * shared by both legs.
     */
    void queryRoundTripAirItinerary(String fromDate, String goDepotCode, String goArrCode,
                                    int goChildCount, List<String> goVipFlightNoList, String backDate,
                                    int adultCount);

}

/*
 * Extends Repo with one-way and round-trip itinerary searches that share the city, start date,
 * adult count, passenger type list and cabin type arguments.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

import java.util.List;

public interface OD0001QueryAirItineraryRepo extends Repo {
    void queryOneWayAirItinerary(String fromCity, String toCity, String startDate, int adultNum, List<String> passengerType, int cabinType);

    /**
     * Here the end date sits after the passenger type list, not beside the start date as in the
     * price calendar round-trip call, and the int cabin type stays last.
     */
    void queryRoundTripAirItinerary(String fromCity, String toCity, String startDate, int adultNum, List<String> passengerType, String endDate, int cabinType);

}

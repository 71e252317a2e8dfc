package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import com.melrefen.airlines.repo.response.optimize.AirItinerary;

/** One flight of the old result list: the itinerary the search returned. */
public class FlightItemData {

    private final AirItinerary itinerary;

    public FlightItemData(AirItinerary itinerary) {
        this.itinerary = itinerary;
    }

    public AirItinerary getItinerary() {
        return itinerary;
    }
}

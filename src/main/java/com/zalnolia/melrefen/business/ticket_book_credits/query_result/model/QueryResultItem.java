package com.zalnolia.melrefen.business.ticket_book_credits.query_result.model;

import com.melrefen.airlines.repo.response.flightexchange.PricePoint;

/**
 * One trip in the mileage exchange cart: its route (from / to, as shown in the cart), the flight
 * picked for it and the fare, whose price point ({@link FareInfo#getPriceInfo()}) gives the points
 * per adult and child and the key the tax and booking queries send.
 */
public class QueryResultItem {

    /** Departure place of the trip. */
    public String from;
    /** Arrival place of the trip. */
    public String to;
    /** The flight picked for the trip. */
    public FlightSearchItem flightSearchItem;
    public FareInfo fareInfo;

    public QueryResultItem(String from, String to, FlightSearchItem flightSearchItem) {
        this.from = from;
        this.to = to;
        this.flightSearchItem = flightSearchItem;
        this.fareInfo = new FareInfo(flightSearchItem == null ? null : flightSearchItem.getFareInfo());
    }

    /** The fare of a cart trip. */
    public static class FareInfo {
        private final PricePoint priceInfo;

        public FareInfo(PricePoint priceInfo) {
            this.priceInfo = priceInfo;
        }

        public PricePoint getPriceInfo() {
            return priceInfo;
        }
    }
}

package com.zalnolia.melrefen.business.ticket_book_credits.query_result.model;

import com.melrefen.airlines.repo.response.flightexchange.AirItinerary;
import com.melrefen.airlines.repo.response.flightexchange.PricePoint;

/**
 * One row of the mileage flight search result: the itinerary with the chosen price point.
 * itemType tells the list which row layout to use (3 basic flight row, 4 flight with price).
 */
public class FlightSearchItem {

    public static final int ITEM_TYPE_BASIC = 3;
    public static final int ITEM_TYPE_PRICE = 4;

    public final FlightInfo flightInfo;
    private final int itemType;

    public FlightSearchItem(AirItinerary airItinerary, PricePoint pricePoint, int itemType) {
        this.flightInfo = new FlightInfo(airItinerary, pricePoint);
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public AirItinerary getAirItinerary() {
        return flightInfo.getAirItinerary();
    }

    /** The price point (fare) of this row. */
    public PricePoint getFareInfo() {
        return flightInfo.getPricePoint();
    }

    public static class FlightInfo {
        private final AirItinerary airItinerary;
        private final PricePoint pricePoint;

        public FlightInfo(AirItinerary airItinerary, PricePoint pricePoint) {
            this.airItinerary = airItinerary;
            this.pricePoint = pricePoint;
        }

        public AirItinerary getAirItinerary() {
            return airItinerary;
        }

        public PricePoint getPricePoint() {
            return pricePoint;
        }
    }
}

package com.melrefen.airlines.business.booking.flightexchange.detail.table;

/**
 * Header row of a flight-exchange price detail table: the table's title. Bound by
 * FlightTableHeaderViewBinder.
 */
public class PriceDetailInfo {
    private final String title;

    public PriceDetailInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}

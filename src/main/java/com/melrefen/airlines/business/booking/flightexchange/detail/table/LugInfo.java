package com.melrefen.airlines.business.booking.flightexchange.detail.table;

/**
 * One row of a flight-exchange detail table (baggage and other rules): an optional row title and
 * its content. Bound by FlightTableRowViewBinder; with no title the content takes the whole row.
 */
public class LugInfo {
    private final String title;
    private final String content;

    public LugInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

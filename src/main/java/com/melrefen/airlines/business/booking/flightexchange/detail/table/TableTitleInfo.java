package com.melrefen.airlines.business.booking.flightexchange.detail.table;

/**
 * Title of one segment's table in the flight-exchange detail: the segment's number and its
 * "from - to" places. Bound by FlightTableTitleViewBinder.
 */
public class TableTitleInfo {
    private final int index;
    private final String from;
    private final String to;

    public TableTitleInfo(int index, String from, String to) {
        this.index = index;
        this.from = from;
        this.to = to;
    }

    public int getIndex() {
        return index;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}

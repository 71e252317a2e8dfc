package com.melrefen.airlines.business.booking.flightexchange.detail.table;

/**
 * Footer note under a flight-exchange detail table. Bound by FlightTableFooterViewBinder.
 */
public class FooterInfo {
    private final String text;

    public FooterInfo(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

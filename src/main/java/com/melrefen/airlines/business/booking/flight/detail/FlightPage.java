package com.melrefen.airlines.business.booking.flight.detail;

/**
 * One page (cabin tab) of a flight detail pager: the cabin class whose fares it lists ("F", "W",
 * "Y"), which is also the key its fare rows are kept under. A page without a cabin class lists all
 * fares under the key "".
 */
public class FlightPage {

    private String cabinClass;

    public FlightPage() {
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public FlightPage setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
        return this;
    }

    /** The key of this page's rows in the detail's {@code FlightData}. */
    public String getKey() {
        return cabinClass == null ? "" : cabinClass;
    }
}

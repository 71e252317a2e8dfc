package com.zalnolia.melrefen.common.util;

/** Arrival status codes of a flight (the status reply's arrStatus). */
public final class FlightStatusConstants {

    /** The flight has landed at its destination. */
    public static final String ARRIVED = "ARR";

    private FlightStatusConstants() {
    }
}

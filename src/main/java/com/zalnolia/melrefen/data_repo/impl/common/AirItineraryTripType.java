/*
 * Holds string constants naming itinerary trip types; the values mix capitalised and lowercase
 * forms, so compare them exactly as written.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class AirItineraryTripType {

    /**
     * 单程
     */
    public static final String TRIP_TYPE_ONE_WAY = "OneWay";

    /**
     * 往返
     */
    public static final String TRIP_TYPE_ROUND_TRIP = "Return";

    /**
     * 多程
     */
    public static final String TRIP_TYPE_MULTI_CITY = "multiCity";

    public static final String TRIP_TYPE_MULTI_TS = "ts";

}

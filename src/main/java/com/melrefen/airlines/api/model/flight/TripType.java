/*
 * Integer codes for trip type: 1 one-way, 2 round trip, 3 multi-segment.
 */
package com.melrefen.airlines.api.model.flight;

public class TripType {
    /**
     * 1 单程 2 往返 3 联程
     */
    public final static int TRIP_TYPE_ONE_WAY = 1;
    public final static int TRIP_TYPE_ROUND_TRIP = 2;
    public final static int TRIP_TYPE_MUL_TRIP = 3;
}

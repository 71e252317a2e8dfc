/*
 * Holds integer trip type codes for one way, round trip and multi-trip, numbered 1 to 3.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class TripType {
    /**
     * 单程
     */
    public static final int TRIP_TYPE_ONE_WAY = 1;

    /**
     * 往返
     */
    public static final int TRIP_TYPE_ROUND_TRIP = 2;

    /**
     * 多程
     */
    public static final int TRIP_TYPE_MUL_TRIP = 3;
}

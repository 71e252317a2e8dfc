/*
 * Integer trip-type codes, 1 to 3, for one-way, round-trip and multi-trip journeys.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 航程类型
 */
public class TripType {

    public static final int TRIP_TYPE_ONE_WAY = 1;//单程
    public static final int TRIP_TYPE_ROUND_TRIP = 2;//往返
    public static final int TRIP_TYPE_MUL_TRIP = 3;//多程

}

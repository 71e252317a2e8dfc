/*
 * String codes for itinerary trip types: one way, return, multi-city and a "ts" multi-trip
 * variant.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 行程类型
 */
public class AirItineraryTripType {

  public static final String TRIP_TYPE_ONE_WAY = "OneWay"; // 单程
  public static final String TRIP_TYPE_ROUND_TRIP = "Return"; // 往返
  public static final String TRIP_TYPE_MULTI_CITY = "multiCity"; // 多程
  public static final String TRIP_TYPE_MULTI_TS = "ts"; // 多程
}

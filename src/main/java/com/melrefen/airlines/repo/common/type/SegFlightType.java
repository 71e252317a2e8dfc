/*
 * Route scope codes that tell international segments from domestic ones.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 航程
 */
public class SegFlightType {

  public static final String SEG_FLIGHT_TYPE_INTERNATIONAL = "International"; // 国际航线
  public static final String SEG_FLIGHT_TYPE_CHINA = "Domestic"; // 国内航线
}

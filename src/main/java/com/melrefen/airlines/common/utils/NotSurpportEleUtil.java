/*
 * Holds a shared, mutable static list of airport codes. The static initializer fills it with one
 * code.
 */
package com.melrefen.airlines.common.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 杭州不支持电子机票
 */
public class NotSurpportEleUtil {
  public static List<String> unsupportedAirCodes = new ArrayList<String>();

  static {
    unsupportedAirCodes.add("HGH");
  }
}

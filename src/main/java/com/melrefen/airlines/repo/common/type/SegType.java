/*
 * Segment direction codes for outbound, return and multi-trip segments; the fields are not final.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 航程
 */
public class SegType {

  public static String SEG_TYPE_GO = "G"; // 出发
  public static String SEG_TYPE_RETURN = "R"; // 回程
  public static String SEG_TYPE_MULTI = "D"; // 多程

}

/*
 * Numeric string codes for one-way and round-trip orders.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 订单类型
 */
public class OrderType {

  public static final String ORDER_TYPE_ONE_WAY = "1"; // 单程
  public static final String ORDER_TYPE_ROUND_TRIP = "2"; // 往返

}

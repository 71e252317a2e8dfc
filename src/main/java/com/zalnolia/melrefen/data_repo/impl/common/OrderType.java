/*
 * Holds numeric-string order type codes for one-way and round trips.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class OrderType {
    public static final String ORDER_TYPE_ONE_WAY = "1"; //单程 1
    public static final String ORDER_TYPE_ROUND_TRIP = "2"; //往返 2
}

/*
 * String codes naming the kind of order a payment belongs to, such as refund, cash, mileage or
 * upgrade.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 支付订单类型
 */
public class PayOrderType {

  public static final String PAY_ORDER_TYPE_TUIPIAO = "TUIPIAO"; // 退票
  public static final String PAY_ORDER_TYPE_GAISHENG = "GAISHENG"; // 改升
  public static final String PAY_ORDER_TYPE_XIANJIN = "XIANJIN"; // 现金
  public static final String PAY_ORDER_TYPE_LICHENG = "LICHENG"; // 里程
  public static final String PAY_ORDER_TYPE_UPGRADE = "UPGRADE"; // 升舱

}

/*
 * Holds codes for kinds of pay orders: change-upgrade, mileage, refund, upgrade and cash, spelled
 * in pinyin or English.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class PayOrderType {
    public static final String PAY_ORDER_TYPE_GAISHENG = "GAISHENG"; //改升
    public static final String PAY_ORDER_TYPE_LICHENG = "LICHENG"; //里程
    public static final String PAY_ORDER_TYPE_TUIPIAO = "TUIPIAO"; //退票
    public static final String PAY_ORDER_TYPE_UPGRADE = "UPGRADE"; //升舱
    public static final String PAY_ORDER_TYPE_XIANJIN = "XIANJIN"; //现金
}

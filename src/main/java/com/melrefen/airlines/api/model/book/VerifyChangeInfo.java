/*
 * Change notice attached to price-check responses. Its changeType is compared against the three
 * constants below.
 */
package com.melrefen.airlines.api.model.book;

public class VerifyChangeInfo {
    public String changeType;  //   'cabin':舱位类型变化;'price':价格发生变化;'both':两者均发生变化
    public String message;   // 提示信息
    public boolean showChange;  // 是否需要展示给客户端用户,true显示，false不显示
    public static final String CABIN_CHANGE_TYPE = "cabin";
    public static final String PRICE_CHANGE_TYPE = "price";
    public static final String BOTH_CHANGE_TYPE = "both";
}

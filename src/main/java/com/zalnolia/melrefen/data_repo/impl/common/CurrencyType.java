/*
 * Holds the ISO 4217 code for renminbi as a string constant.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

public class CurrencyType {
    /**
     * 货币-人民币
     */
    public static final String CURRENCY_TYPE_RMB = "CNY";
}

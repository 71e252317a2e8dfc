/*
 * Currency code used for renminbi amounts.
 */
package com.melrefen.airlines.repo.common.type;

/**
 * 货币类型
 */
public class CurrencyType {

  public static final String CURRENCY_TYPE_RMB = "CNY"; // 人民币
}

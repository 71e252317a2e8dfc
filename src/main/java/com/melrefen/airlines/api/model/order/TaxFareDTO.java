/*
 * One tax line: code, name, BigDecimal amount, currency and quantity. passengerType is deprecated,
 * and the enclosing PassengerFareDTO also carries passengerType.
 */
package com.melrefen.airlines.api.model.order;

import java.math.BigDecimal;

public class TaxFareDTO {
    public String taxcode;
    public String taxName;
    public BigDecimal amount;
    /**
     * 货币种类
     */
    public String currencyCode;
    /**
     * 数量
     */
    public int quantity;
    /**
     * 人群类型
     */
    @Deprecated
    public String passengerType;
}

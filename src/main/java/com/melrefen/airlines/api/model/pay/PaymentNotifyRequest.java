/*
 * Holds the outcome of a payment notice: a numeric type code and a success flag.
 */
package com.melrefen.airlines.api.model.pay;

public class PaymentNotifyRequest {
    /**
     * 支付的类型
     */
    public int cacheType;
    public boolean success;

}

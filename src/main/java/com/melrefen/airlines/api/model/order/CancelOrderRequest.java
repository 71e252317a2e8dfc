/*
 * Request to cancel an order by number and channel. The private no-arg constructor makes callers
 * supply both values.
 */
package com.melrefen.airlines.api.model.order;

public class CancelOrderRequest {
    public String orderNo;
    public String orderChannel;

    private CancelOrderRequest() {
    }

    public CancelOrderRequest(String orderNo, String orderChannel) {
        this.orderNo = orderNo;
        this.orderChannel = orderChannel;
    }
}

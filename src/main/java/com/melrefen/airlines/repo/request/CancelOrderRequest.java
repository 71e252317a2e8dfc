/*
 * Wraps an order number in a body object whose only field is orderNo.
 */
package com.melrefen.airlines.repo.request;

/**
 * 取消订单的body
 */
public class CancelOrderRequest {
    /**
     * Private, so outside code must supply orderNo when creating one.
     */
    private CancelOrderRequest() {
    }

    /**
     * 构造方法
     *  @param orderNo 订单号
     */
    public CancelOrderRequest(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * 订单号
     */
    public String orderNo;
}

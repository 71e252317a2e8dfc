/*
 * Request body that holds an order number; its setter returns this, so calls can be chained.
 */
package com.melrefen.airlines.repo.request;

public class BaitiaoPayRequest {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public BaitiaoPayRequest setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }
}

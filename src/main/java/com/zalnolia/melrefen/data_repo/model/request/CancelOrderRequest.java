/*
 * Request body naming the order to cancel; because the no-arg constructor is private, outside code
 * must supply orderNo.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CancelOrderRequest {
    private CancelOrderRequest() {
    }

    public CancelOrderRequest(String orderNo) {
        this.orderNo = orderNo;
    }

    public String orderNo;
}

/*
 * Payment-status update for an order. status can only be changed through updateStatus, and orderNo
 * only through its getter and setter.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class UpdatePayStatusRequest {
    private String orderNo;
    private int status;

    /**
     * Maps true to 1 and false to 0, so a finished payment sends status 1.
     */
    public void updateStatus(boolean payStatus) {
        // 0-待支付 1-已支付
        if (payStatus) {
            status = 1;
        } else {
            status = 0;
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

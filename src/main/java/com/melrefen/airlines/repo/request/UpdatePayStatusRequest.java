/*
 * Request body carrying an order number and a payment status; updateStatus turns a boolean into
 * the numeric status, 1 when paid and 0 when awaiting payment.
 */
package com.melrefen.airlines.repo.request;

/**
 * 更新用户订单支付状态请求接口
 */
public class UpdatePayStatusRequest {

    private String orderNo;

    /**
     * 状态（0 待支付、1 已支付）
     */
    private int status;

    /**
     * 0 更新待支付状态
     * 1 更新支付成功状态
     *
     * @param isPay 是否支付成功
     */
    public void updateStatus(boolean isPay) {
        if (isPay) {
            this.status = 1;
        } else {
            this.status = 0;
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

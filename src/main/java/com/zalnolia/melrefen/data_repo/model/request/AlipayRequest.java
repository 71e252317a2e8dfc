/*
 * Request body for an Alipay payment, with setters that return this so calls can be chained.
 * optype defaults to "ALIPAY" and orderType to "XIANJIN". The two-argument constructor puts the
 * order number in a different field depending on the order type.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class AlipayRequest {
    protected AlipayRequest() {
    }

    /**
     * Leaves orderType at its "XIANJIN" default and paymentNo null.
     */
    public AlipayRequest(String ordOrderNo) {
        this.ordOrderNo = ordOrderNo;
    }

    /**
     * For example, ("123", "GAISHENG") sets paymentNo to "123" and leaves ordOrderNo null; any
     * other type, including null, puts "123" into ordOrderNo instead.
     */
    public AlipayRequest(String orderNo, String orderType) {
        this.orderType = orderType;
        if ("GAISHENG".equals(orderType)) {
            paymentNo = orderNo;
        } else {
            this.ordOrderNo = orderNo;
        }
    }

    public String ordOrderNo; // 订单号，当orderType=
    // XIANJIN时传

    public String getOrdOrderNo() {
        return ordOrderNo;
    }

    public AlipayRequest setOrdOrderNo(String ordOrderNo) {
        this.ordOrderNo = ordOrderNo;
        return this;
    }

    public String paymentNo;  // 改升支付单号 时传

    public String getPaymentNo() {
        return paymentNo;
    }

    public AlipayRequest setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
        return this;
    }

    public String optype = "ALIPAY";

    public String getOptype() {
        return optype;
    }

    public AlipayRequest setOptype(String optype) {
        this.optype = optype;
        return this;
    }

    // GAISHENG （改升） XIANJIN(现金)
    public String orderType = "XIANJIN";

    public String getOrderType() {
        return orderType;
    }

    public AlipayRequest setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }
}

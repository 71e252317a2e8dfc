/*
 * Request body for an Alipay payment, defaulting optype to ALIPAY and orderType to XIANJIN. The
 * three constructors differ in which identifier they fill. The setters return this, so callers can
 * chain changes after construction.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.data.model.OrderChannel;

/**
 * 支付宝付款请求
 */
public class AlipayRequest {

    public String optype = "ALIPAY";
    public String ordOrderNo;
    public String orderType = "XIANJIN";
    public String sourceChannel;
    public String paymentNo;
    public OrderChannel orderChannel;
    public boolean isDedicatePayment = false;

    public String getOptype() {
        return optype;
    }

    public String getOrdOrderNo() {
        return ordOrderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public AlipayRequest setOptype(String optype) {
        this.optype = optype;
        return this;
    }

    public AlipayRequest setOrdOrderNo(String ordOrderNo) {
        this.ordOrderNo = ordOrderNo;
        return this;
    }

    public AlipayRequest setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    public AlipayRequest setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
        return this;
    }

    /**
     * Writes sourceChannel; the class has no separate source field.
     */
    public AlipayRequest setSource(String source) {
        this.sourceChannel = source;
        return this;
    }

    public AlipayRequest(String ordOrderNo, String source, OrderChannel orderChannel) {
        this.ordOrderNo = ordOrderNo;
        this.sourceChannel = source;
        this.orderChannel = orderChannel;
    }


    /**
     * The single id argument is routed by orderType. For GAISHENG it becomes paymentNo; for any
     * other value, including null, it becomes ordOrderNo. For example, orderType XIANJIN with id
     * 123 sets ordOrderNo to 123 and leaves paymentNo null.
     */
    public AlipayRequest(String paymentNo, String orderType, String source, OrderChannel orderChannel) {
        this.orderType = orderType;
        this.sourceChannel = source;
        this.orderChannel = orderChannel;
        if("GAISHENG".equals(orderType)) {
            this.paymentNo = paymentNo;
        } else {
            this.ordOrderNo = paymentNo;
        }
    }

    /**
     * Sets neither id; setOrdOrderNo or setPaymentNo is needed to supply one.
     */
    public AlipayRequest(String source, OrderChannel orderChannel) {
        this.sourceChannel = source;
        this.orderChannel = orderChannel;
    }
}

/*
 * Carries payment details for a tracked action: a payment mode given through the one-argument
 * constructor, plus order number, pay code, pay types and type set afterwards.
 */
package com.melrefen.airlines.tracker.bean;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class PaymentInfoBean extends BeanEntity {
    public static final String EVENT_TAG = "PaymentInfoBean.EVENT";

    private String order_no;
    private String pay_code;
    private String payment_mode;
    private String pay_types;
    private String type;

    public PaymentInfoBean(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getPay_code() {
        return pay_code;
    }

    public String getPay_mode() {
        // Reads payment_mode, so after the no-argument constructor it returns null, because
        // nothing else here sets that field.
        return payment_mode;
    }

    public PaymentInfoBean setOrder_no(String order_no) {
        this.order_no = order_no;
        return this;
    }

    public PaymentInfoBean setPay_code(String pay_code) {
        this.pay_code = pay_code;
        return this;
    }

    /**
     * Void, like setType, so a chain can end with it but cannot continue past it.
     */
    public void setPay_types(String pay_types) {
        this.pay_types = pay_types;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PaymentInfoBean() {
    }
}

/*
 * Plain payment request holder for op type, order number, order type and payment number.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class UnionMobilePayRequest {

    public String optype;
    public String ordOrderNo;
    public String orderType;
    public String paymentNo;

}

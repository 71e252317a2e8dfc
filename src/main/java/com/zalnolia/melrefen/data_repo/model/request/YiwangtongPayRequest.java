/*
 * Plain payment request holder for op type, order number, order type, return URL and payment
 * number.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class YiwangtongPayRequest {

    public String optype;
    public String ordOrderNo;
    public String orderType;
    public String returnUrl;
    public String paymentNo;

}

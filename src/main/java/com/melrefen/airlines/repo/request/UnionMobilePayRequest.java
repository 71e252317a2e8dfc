package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.data.model.OrderChannel;

/**
 * Every field is public and null until set. orderType and sourceChannel are numeric codes sent as
 * strings.
 */
public class UnionMobilePayRequest {

    public OrderChannel orderChannel;

    //支付标识
    public String optype;

    //订单号
    public String ordOrderNo;

    //支付流水号
    public String paymentNo;

    //商户订单类型
    //1.飞机 2.酒店 3.精品 4.增值套餐 5.选座服务 6.境外保险 7.X -TRAVEL
    public String orderType;

    //是否有优惠券码 可不传
    public String promotionCode;

    //对于无线渠道传"1"。对于PC渠道传"2"
    public String sourceChannel;

}

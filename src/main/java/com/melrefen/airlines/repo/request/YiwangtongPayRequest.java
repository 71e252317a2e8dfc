package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.data.model.OrderChannel;

/*易网通*/
public class YiwangtongPayRequest {


    /**
     * Like UnionMobilePayRequest, but adds returnUrl and has no promotionCode or sourceChannel.
     */
    public OrderChannel orderChannel;

    //易网通支付标识: UNIONMPAY_B2B
    public String optype;

    //订单号
    public String ordOrderNo;

    //支付流水号
    public String paymentNo;

    //商户订单类型
    //1.飞机 2.酒店 3.精品 4.增值套餐 5.选座服务 6.境外保险 7.X -TRAVEL
    public String orderType;

    public String returnUrl;

}

/*
 * Plain data holder for a successful payment: payment name and channel, free and old-flow flags,
 * booking channel, order number and an origin string.
 */
package com.melrefen.airlines.model.order;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class PaySuccessModel extends BeanEntity {
    // 支付名称
    public String payName;

    // 支付渠道
    public String payChannel;

    public String from;

    // 是否免费
    public boolean isFree;

    // 表明是老流程
    public boolean isOld;

    // 预订渠道
    public String orderChannel;

    // 订单号
    public String orderNo;
}

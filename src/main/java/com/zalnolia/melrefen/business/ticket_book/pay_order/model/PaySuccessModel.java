/*
 * Public-field data for the payment success screen: order number, pay channel, free flag, source
 * and isOld.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order.model;

import com.zalnolia.hnairlib.bean.BeanEntity;

/**
 * 支付成功界面需要的model
 */
public class PaySuccessModel extends BeanEntity {

    public String orderNo;
    public String payChannel;
    public boolean isFree;
    public String from; //来源
    public boolean isOld;
}

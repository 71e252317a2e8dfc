/*
 * Order lookup request; orderNo starts as an empty string rather than null, and both flags start
 * false.
 */
package com.melrefen.airlines.repo.request;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class OrderDetailRequest extends BeanEntity {
    public String orderNo = "";
    //标记是新老订单
    public boolean isOld = false;

    public boolean isFree = false;
}

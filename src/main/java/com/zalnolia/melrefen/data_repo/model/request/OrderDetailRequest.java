/*
 * Holds an order number that starts empty, plus isOld and isFree flags that default to false.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.hnairlib.bean.BeanEntity;

public class OrderDetailRequest extends BeanEntity {
    public String orderNo = "";
    public boolean isOld = false;
    public boolean isFree = false;
}

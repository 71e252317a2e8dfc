package com.zalnolia.melrefen.business.coupons.bean;

import com.selnotro.common.bean.BeanEntity;

/**
 * Header row above one kind of coupon in the coupon tabs: its name and how many rows follow it.
 */
public class CouponRangeTitleBean extends BeanEntity {
    private final String title;
    private final int count;

    public CouponRangeTitleBean(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}

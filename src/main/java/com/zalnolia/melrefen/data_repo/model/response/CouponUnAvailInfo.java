/*
 * A CouponInfo with one extra unusableTip text field.
 */
package com.zalnolia.melrefen.data_repo.model.response;

/**
 * 优惠券不可用实体类
 */
public class CouponUnAvailInfo extends CouponInfo {
    public String unusableTip;
}

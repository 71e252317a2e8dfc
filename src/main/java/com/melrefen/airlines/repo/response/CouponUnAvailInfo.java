/*
 * A coupon record that adds its own unusable-tip text.
 */
package com.melrefen.airlines.repo.response;

public class CouponUnAvailInfo extends CouponInfo {
    public String unusableTip;
}

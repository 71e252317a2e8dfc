/*
 * Holds the CouponSelectActivity it was built with, as an item click listener for the
 * unavailable-coupon view binder.
 */
package com.melrefen.airlines.ui.coupon;

/**
 * 优惠券选择列表子项点击监听器
 */
public final class CouponSelectItemClickListener implements CouponUnAvailViewBinder.OnItemClickListener {
    public final CouponSelectActivity activity;

    public CouponSelectItemClickListener(CouponSelectActivity activity) {
        this.activity = activity;
    }
}

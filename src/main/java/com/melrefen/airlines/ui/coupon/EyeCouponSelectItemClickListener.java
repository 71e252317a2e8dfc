/*
 * Holds the EyeCouponSelectActivity it was built with, as an item click listener for the
 * unavailable-coupon view binder.
 */
package com.melrefen.airlines.ui.coupon;

public final class EyeCouponSelectItemClickListener
        implements CouponUnAvailViewBinder.OnItemClickListener {
    public final EyeCouponSelectActivity activity;

    public EyeCouponSelectItemClickListener(EyeCouponSelectActivity activity) {
        this.activity = activity;
    }
}

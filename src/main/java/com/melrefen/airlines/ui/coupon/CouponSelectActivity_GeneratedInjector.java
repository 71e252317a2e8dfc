/*
 * Hilt entry point installed in the activity component. The generated component implements
 * injectCouponSelectActivity to fill a CouponSelectActivity's injected members.
 */
package com.melrefen.airlines.ui.coupon;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CouponSelectActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@SuppressWarnings("CheckReturnValue")
public interface CouponSelectActivity_GeneratedInjector {
  void injectCouponSelectActivity(CouponSelectActivity couponSelectActivity);
}

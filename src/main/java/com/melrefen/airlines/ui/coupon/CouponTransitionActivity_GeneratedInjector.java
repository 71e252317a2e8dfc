package com.melrefen.airlines.ui.coupon;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CouponTransitionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@SuppressWarnings("CheckReturnValue")
public interface CouponTransitionActivity_GeneratedInjector {
  /**
   * Hilt calls this from the activity component to fill the activity's injected members.
   */
  void injectCouponTransitionActivity(CouponTransitionActivity couponTransitionActivity);
}

/*
 * Hilt entry point in the activity component. A component that implements it performs member
 * injection on the EyeCouponSelectActivity passed in.
 */
package com.melrefen.airlines.ui.coupon;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EyeCouponSelectActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface EyeCouponSelectActivity_GeneratedInjector {
  void injectEyeCouponSelectActivity(EyeCouponSelectActivity eyeCouponSelectActivity);
}

/*
 * Dagger factory for the key-set string that CouponTransitionViewModel's KeyModule contributes.
 * get() and provide() both return KeyModule.provide() after a not-null check. create() always
 * returns the one stateless instance held by InstanceHolder.
 */
package com.melrefen.airlines.ui.coupon;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CouponTransitionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static CouponTransitionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module returns null, so a null never reaches the key
    // set.
    return Preconditions.checkNotNullFromProvides(CouponTransitionViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final CouponTransitionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CouponTransitionViewModel_HiltModules_KeyModule_ProvideFactory();

    public static CouponTransitionViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

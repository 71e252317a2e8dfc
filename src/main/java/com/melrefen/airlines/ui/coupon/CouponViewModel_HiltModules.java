package com.melrefen.airlines.ui.coupon;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * BindsModule is empty. KeyModule supplies the view model's key string.
 */
@OriginatingElement(
    topLevelClass = CouponViewModel.class
)
public final class CouponViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provideViewModelKey() {
      // Must equal CouponViewModel's fully qualified class name, so a rename or package move needs
      // this string updated.
      return "com.melrefen.airlines.ui.coupon.CouponViewModel";
    }
  }
}

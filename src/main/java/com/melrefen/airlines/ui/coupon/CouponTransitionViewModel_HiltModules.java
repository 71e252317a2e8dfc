package com.melrefen.airlines.ui.coupon;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = CouponTransitionViewModel.class
)
public final class CouponTransitionViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings("CheckReturnValue")
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must equal CouponTransitionViewModel's fully qualified name, because the view model is
     * registered under this key.
     */
    public static String provide() {
      return "com.melrefen.airlines.ui.coupon.CouponTransitionViewModel";
    }
  }

  /**
   * Holds no bindings, and the private constructor keeps it from being instantiated.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("CheckReturnValue")
  public abstract static class BindsModule {
    private BindsModule() {
    }
  }
}

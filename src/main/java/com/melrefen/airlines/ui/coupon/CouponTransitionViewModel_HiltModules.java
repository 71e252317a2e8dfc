/*
 * Registers CouponTransitionViewModel with Hilt's view model lookup. KeyModule adds the class-name
 * string to the key set in the activity-retained component. BindsModule maps that same string to
 * the view model in the view model component. The two strings must match exactly.
 */
package com.melrefen.airlines.ui.coupon;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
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

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds below; otherwise the key set and the map disagree.
      return "com.melrefen.airlines.ui.coupon.CouponTransitionViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("CheckReturnValue")
  public abstract static class BindsModule {
    /**
     * Dagger supplies the instance through CouponTransitionViewModel_Factory and files it under
     * this key.
     */
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.coupon.CouponTransitionViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CouponTransitionViewModel vm);

    private BindsModule() {
    }
  }
}

/*
 * Registers CouponViewModel with Hilt's view-model lookup. BindsModule puts the view model into
 * the HiltViewModelMap under its fully qualified class name. KeyModule adds the same name to the
 * key set. The two strings must match, or Hilt cannot find the binding for the key.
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
    topLevelClass = CouponViewModel.class
)
public final class CouponViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.coupon.CouponViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(CouponViewModel vm);

    /**
     * Private constructor: the module only declares an abstract binding and is never instantiated.
     */
    private BindsModule() {
    }
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @IntoSet

    @HiltViewModelMap.KeySet

    public static String provide() {
      // Must equal the @StringKey in BindsModule.
      return "com.melrefen.airlines.ui.coupon.CouponViewModel";
    }
  }
}

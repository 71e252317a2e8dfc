/*
 * Registers PayOrderViewModel with Hilt in two halves joined by one string key, the class's full
 * name. KeyModule adds that name to the key set in the activity-retained component, and
 * BindsModule puts the view model into the map under the same key in the view model component.
 */
package com.melrefen.airlines.ui.order;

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
    topLevelClass = PayOrderViewModel.class
)
public final class PayOrderViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must match the @StringKey on binds below exactly. If the two differ, the key
      // set names a view model that the map cannot supply.
      return "com.melrefen.airlines.ui.order.PayOrderViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.order.PayOrderViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(PayOrderViewModel vm);

    private BindsModule() {
    }
  }
}

/*
 * Registers FlightDetailDeepLinkViewModel with Hilt's view model lookup through two modules keyed
 * by the same class-name string. KeyModule adds that name to a string set in the activity-retained
 * component. BindsModule puts the view model into a map under the same key in the view model
 * component. The two strings must stay identical, or the key set and the map will not match.
 */
package com.melrefen.airlines.ui.flight.deeplink;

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
    topLevelClass = FlightDetailDeepLinkViewModel.class
)
public final class FlightDetailDeepLinkViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * The private constructor keeps the module from being instantiated; its only method is static.
     */
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This literal must equal the StringKey on BindsModule.binds below.
      return "com.melrefen.airlines.ui.flight.deeplink.FlightDetailDeepLinkViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.deeplink.FlightDetailDeepLinkViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FlightDetailDeepLinkViewModel vm);

    private BindsModule() {
    }
  }
}

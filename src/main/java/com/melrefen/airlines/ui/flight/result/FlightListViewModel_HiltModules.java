/*
 * Registers FlightListViewModel with Hilt's view-model lookup in two halves. BindsModule,
 * installed in ViewModelComponent, puts the view model into a map keyed by its fully qualified
 * class name. KeyModule, installed in ActivityRetainedComponent, adds that same name to a key set,
 * and the map entry and the key are matched by that string.
 */
package com.melrefen.airlines.ui.flight.result;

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
    topLevelClass = FlightListViewModel.class
)
public final class FlightListViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.result.FlightListViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FlightListViewModel vm);

    /**
     * The private constructor stops the abstract module from being instantiated; only its Binds
     * declaration is used.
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
      // Must equal the StringKey on BindsModule.binds character for character, or the key and the
      // map entry will not match.
      return "com.melrefen.airlines.ui.flight.result.FlightListViewModel";
    }
  }
}

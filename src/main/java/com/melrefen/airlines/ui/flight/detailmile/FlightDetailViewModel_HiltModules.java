/*
 * Registers FlightDetailViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, installed in the ViewModelComponent, puts the view model into a map keyed by its
 * fully qualified class name. KeyModule, installed in the ActivityRetainedComponent, adds that
 * same string to a key set.
 */
package com.melrefen.airlines.ui.flight.detailmile;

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
    topLevelClass = FlightDetailViewModel.class
)
public final class FlightDetailViewModel_HiltModules {
  /**
   * Abstract with a private constructor, so it is never instantiated; Dagger reads only the binds
   * declaration.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(FlightDetailViewModel vm);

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
      // This string must match the StringKey on binds exactly, or the key set and the map
      // disagree.
      return "com.melrefen.airlines.ui.flight.detailmile.FlightDetailViewModel";
    }
  }
}

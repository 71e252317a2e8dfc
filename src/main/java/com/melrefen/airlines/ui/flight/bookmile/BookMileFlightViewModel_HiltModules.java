/*
 * Registers BookMileFlightViewModel with Hilt's view-model lookup under its fully qualified class
 * name. BindsModule, installed in ViewModelComponent, puts the injected instance into the
 * view-model map under that string key. KeyModule, installed in ActivityRetainedComponent, adds
 * the same string to the key set. The two strings are one key and must stay identical.
 */
package com.melrefen.airlines.ui.flight.bookmile;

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
    topLevelClass = BookMileFlightViewModel.class
)
public final class BookMileFlightViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.bookmile.BookMileFlightViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(BookMileFlightViewModel vm);

    /**
     * The private constructors stop both modules from being instantiated; only their annotated
     * members are used.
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
      return "com.melrefen.airlines.ui.flight.bookmile.BookMileFlightViewModel";
    }
  }
}

/*
 * Registers MileFlightListViewModel with Hilt's view-model lookup through two nested modules that
 * must agree on one key string. BindsModule, installed in ViewModelComponent, puts the instance
 * into the HiltViewModelMap under the class's fully qualified name. KeyModule, installed in
 * ActivityRetainedComponent, adds that same name to the key set.
 */
package com.melrefen.airlines.ui.flight.resultmile;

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
    topLevelClass = MileFlightListViewModel.class
)
public final class MileFlightListViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.flight.resultmile.MileFlightListViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(MileFlightListViewModel vm);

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
      // This literal must match the StringKey on BindsModule.binds character for character;
      // neither string is derived from the class, so renaming or moving the view model means
      // editing both.
      return "com.melrefen.airlines.ui.flight.resultmile.MileFlightListViewModel";
    }
  }
}

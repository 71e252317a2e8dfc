/*
 * Registers TripsViewModelV2 with Hilt through two modules that must use the identical class-name
 * string. BindsModule, in ViewModelComponent, puts the view model into the string-keyed ViewModel
 * map. KeyModule, in ActivityRetainedComponent, adds the same string to the key set, so a typo in
 * either string would break the match between them. Both modules have private constructors, so
 * they are never instantiated.
 */
package com.melrefen.airlines.ui.trips;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = TripsViewModelV2.class
)
public final class TripsViewModelV2_HiltModules {

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.melrefen.airlines.ui.trips.TripsViewModelV2")
    @HiltViewModelMap
    public abstract ViewModel binds(TripsViewModelV2 vm);

    private BindsModule() {
    }
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.melrefen.airlines.ui.trips.TripsViewModelV2";
    }
  }
}

/*
 * Supplies the view-model key string from KeyModule as a stateless Dagger Factory. get() and the
 * static provide() both delegate to KeyModule.provide() through checkNotNullFromProvides, which
 * throws a NullPointerException if the module returns null. create() always returns the one
 * instance held by InstanceHolder, which works because the factory has no fields.
 */
package com.melrefen.airlines.ui.flight.result;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FlightListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FlightListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FlightListViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final FlightListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlightListViewModel_HiltModules_KeyModule_ProvideFactory();

    public static FlightListViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}

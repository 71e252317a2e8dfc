/*
 * Supplies KeyModule's view model key string to Dagger as a Factory. get and the static provide
 * both delegate to KeyModule.provide and pass the result through a not-null check, so a null
 * return fails at that point. create returns a single shared instance.
 */
package com.melrefen.airlines.ui.flight.detailmile;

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
public final class FlightDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FlightDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FlightDetailViewModel_HiltModules.KeyModule.provide());
  }

  // The JVM initializes this nested holder only when it is first used, so INSTANCE is created on
  // the first create call.
  public static final class InstanceHolder {
    public static final FlightDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FlightDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    public static FlightDetailViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

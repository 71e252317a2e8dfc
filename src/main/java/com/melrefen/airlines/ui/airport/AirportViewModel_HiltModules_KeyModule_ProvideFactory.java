/*
 * Supplies the view model's key string through one shared factory instance. get and the static
 * provide both call KeyModule.provide and pass its result through a null check. create hands out
 * the instance that InstanceHolder builds when that holder is first used.
 */
package com.melrefen.airlines.ui.airport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class AirportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AirportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // Throws at once if the module method returns null, instead of passing null on.
    return Preconditions.checkNotNullFromProvides(AirportViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final AirportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AirportViewModel_HiltModules_KeyModule_ProvideFactory();

    public static AirportViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

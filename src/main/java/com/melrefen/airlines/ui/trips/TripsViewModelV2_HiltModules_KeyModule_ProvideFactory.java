/*
 * Exposes KeyModule's class-name string as a Factory, qualified as a member of the Hilt view model
 * key set, through one shared stateless instance returned by create().
 */
package com.melrefen.airlines.ui.trips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class TripsViewModelV2_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TripsViewModelV2_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null; because the method
    // returns a constant string, the value passes straight through.
    return Preconditions.checkNotNullFromProvides(TripsViewModelV2_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built when the JVM first initializes this holder class, so no factory object
   * exists until the holder is first used.
   */
  public static final class InstanceHolder {
    public static final TripsViewModelV2_HiltModules_KeyModule_ProvideFactory INSTANCE = new TripsViewModelV2_HiltModules_KeyModule_ProvideFactory();

    public static TripsViewModelV2_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

/*
 * Exposes KeyModule.provide as a stateless Dagger Factory of String. Both get and the static
 * provide return the view-model key after checkNotNullFromProvides, which throws
 * NullPointerException if the module returns null. create always hands out the one instance held
 * in InstanceHolder.
 */
package com.melrefen.airlines.ui.flight.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class EditSearchFlightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditSearchFlightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(EditSearchFlightViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class is initialized on first access, so the JVM's class-initialization rules
   * create INSTANCE lazily and exactly once.
   */
  public static final class InstanceHolder {
    public static final EditSearchFlightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditSearchFlightViewModel_HiltModules_KeyModule_ProvideFactory();

    public static EditSearchFlightViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

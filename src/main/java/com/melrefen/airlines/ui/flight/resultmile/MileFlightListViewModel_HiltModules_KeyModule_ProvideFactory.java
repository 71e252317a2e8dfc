/*
 * Wraps KeyModule.provide as a Dagger Factory<String>, so get() returns the view model's key
 * string for the HiltViewModelMap key set. checkNotNullFromProvides throws if the module returns
 * null, so null never reaches the set. The factory has no state, so the one instance in
 * InstanceHolder serves every create() call.
 */
package com.melrefen.airlines.ui.flight.resultmile;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MileFlightListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MileFlightListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MileFlightListViewModel_HiltModules.KeyModule.provide());
  }

  // INSTANCE is built when InstanceHolder is first initialized; the JVM's class-initialization
  // guarantees make that happen once, so the singleton needs no locking.
  public static final class InstanceHolder {
    public static final MileFlightListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MileFlightListViewModel_HiltModules_KeyModule_ProvideFactory();

    public static MileFlightListViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

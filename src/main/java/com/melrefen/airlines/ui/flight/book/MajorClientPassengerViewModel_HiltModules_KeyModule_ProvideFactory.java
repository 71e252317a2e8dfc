/*
 * Dagger factory that yields the view model key string by calling KeyModule.provide. The call
 * passes through a precondition that throws if provide returns null. create always returns the
 * single instance in InstanceHolder, which is built when the holder class is first loaded.
 */
package com.melrefen.airlines.ui.flight.book;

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
public final class MajorClientPassengerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MajorClientPassengerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so one shared instance serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(MajorClientPassengerViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final MajorClientPassengerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MajorClientPassengerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

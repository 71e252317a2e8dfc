/*
 * Dagger factory that supplies the view model's key-set string by calling KeyModule.provide.
 * Preconditions.checkNotNullFromProvides throws if that method ever returns null. The factory
 * holds no state, so create hands out one shared instance from InstanceHolder. The JVM builds that
 * instance only when the holder class is first used.
 */
package com.melrefen.airlines.ui.flight.bookmile;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class BookMileFlightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BookMileFlightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(BookMileFlightViewModel_HiltModules.KeyModule.provide());
  }

  public static final class InstanceHolder {
    public static final BookMileFlightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BookMileFlightViewModel_HiltModules_KeyModule_ProvideFactory();

    public static BookMileFlightViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

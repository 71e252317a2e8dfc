/*
 * Supplies the PassengerViewModel key string to Hilt's key set. get() and provide() both delegate
 * to KeyModule.provide(). The null check throws if that method ever returns null.
 */
package com.melrefen.airlines.ui.passenger;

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
public final class PassengerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PassengerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PassengerViewModel_HiltModules.KeyModule.provide());
  }

  // The nested holder creates INSTANCE only when the holder class is first loaded, that is, on the
  // first create() call.
  public static final class InstanceHolder {
    public static final PassengerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PassengerViewModel_HiltModules_KeyModule_ProvideFactory();

    public static PassengerViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}

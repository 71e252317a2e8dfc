/*
 * Dagger Factory that builds ObserveLocationCase from a LocationStore provider.
 * UpdateLocationCase_Factory also takes a LocationStore provider, and whether both cases see the
 * same store depends on how that store's binding is scoped.
 */
package com.melrefen.airlines.domain.location;

import com.melrefen.airlines.repo.location.LocationStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveLocationCase_Factory implements Factory<ObserveLocationCase> {
  private final Provider<LocationStore> locationStoreProvider;

  public ObserveLocationCase_Factory(Provider<LocationStore> locationStoreProvider) {
    this.locationStoreProvider = locationStoreProvider;
  }

  @Override
  public ObserveLocationCase get() {
    // Delegates to newInstance, which only calls the constructor, so every get() yields a separate
    // case.
    return newInstance(locationStoreProvider.get());
  }

  public static ObserveLocationCase_Factory create(
      Provider<LocationStore> locationStoreProvider) {
    return new ObserveLocationCase_Factory(locationStoreProvider);
  }

  public static ObserveLocationCase newInstance(LocationStore locationStore) {
    return new ObserveLocationCase(locationStore);
  }
}

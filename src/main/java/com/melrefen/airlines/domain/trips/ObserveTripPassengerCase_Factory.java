/*
 * Produces ObserveTripPassengerCase objects for Dagger from one TripPassengerStore provider. The
 * provider is stored by the constructor or by create(), and each get() asks it for a store and
 * passes that store to newInstance, which calls the constructor. No scope is declared, so every
 * call builds a new case; whether the store is shared depends on the provider.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.data.repo.trips.TripPassengerStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveTripPassengerCase_Factory implements Factory<ObserveTripPassengerCase> {
  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  public ObserveTripPassengerCase_Factory(
      Provider<TripPassengerStore> tripPassengerStoreProvider) {
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
  }

  @Override
  public ObserveTripPassengerCase get() {
    return newInstance(tripPassengerStoreProvider.get());
  }

  public static ObserveTripPassengerCase_Factory create(
      Provider<TripPassengerStore> tripPassengerStoreProvider) {
    return new ObserveTripPassengerCase_Factory(tripPassengerStoreProvider);
  }

  public static ObserveTripPassengerCase newInstance(TripPassengerStore tripPassengerStore) {
    return new ObserveTripPassengerCase(tripPassengerStore);
  }
}

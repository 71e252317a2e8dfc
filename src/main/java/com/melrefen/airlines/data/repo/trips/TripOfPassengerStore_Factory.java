/*
 * Wraps a TripOfPassengerDao in a TripOfPassengerStore: the DAO provider is kept from construction
 * and read on each get(), so every call yields a new store over whatever DAO the provider
 * supplies.
 */
package com.melrefen.airlines.data.repo.trips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * With no scope recorded, this factory never shares stores, and create() likewise builds a new
 * factory on every call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripOfPassengerStore_Factory implements Factory<TripOfPassengerStore> {
  private final Provider<TripOfPassengerDao> tripOfPassengerDaoProvider;

  public TripOfPassengerStore_Factory(Provider<TripOfPassengerDao> tripOfPassengerDaoProvider) {
    this.tripOfPassengerDaoProvider = tripOfPassengerDaoProvider;
  }

  @Override
  public TripOfPassengerStore get() {
    return newInstance(tripOfPassengerDaoProvider.get());
  }

  public static TripOfPassengerStore_Factory create(
      Provider<TripOfPassengerDao> tripOfPassengerDaoProvider) {
    return new TripOfPassengerStore_Factory(tripOfPassengerDaoProvider);
  }

  public static TripOfPassengerStore newInstance(TripOfPassengerDao tripOfPassengerDao) {
    return new TripOfPassengerStore(tripOfPassengerDao);
  }
}

/*
 * Builds UpdateCheckInTableCase objects for Dagger from a TripsRepo provider and a
 * CoroutinesDispatcherProvider provider. Both providers are stored as given and resolved only
 * inside get, which hands the two values to newInstance to call the UpdateCheckInTableCase
 * constructor.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.trips.TripsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateCheckInTableCase_Factory implements Factory<UpdateCheckInTableCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateCheckInTableCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateCheckInTableCase get() {
    // This factory is itself a Provider, so other factories in this package that take a Provider
    // of UpdateCheckInTableCase can be handed an instance of it. Each get then yields a new use
    // case.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateCheckInTableCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateCheckInTableCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UpdateCheckInTableCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateCheckInTableCase(tripsRepo, dispatchers);
  }
}

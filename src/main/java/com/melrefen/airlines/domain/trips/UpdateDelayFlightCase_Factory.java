/*
 * Creates UpdateDelayFlightCase objects for Dagger from two providers, a TripsRepo and a
 * CoroutinesDispatcherProvider. The constructor stores them untouched. get resolves both per call
 * and passes them to newInstance, which is also usable on its own when both values already exist.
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
public final class UpdateDelayFlightCase_Factory implements Factory<UpdateDelayFlightCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateDelayFlightCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateDelayFlightCase get() {
    // A fresh UpdateDelayFlightCase comes back on every call. The two providers are read in the
    // order repo then dispatcher, and neither is read before the first get.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateDelayFlightCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateDelayFlightCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UpdateDelayFlightCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateDelayFlightCase(tripsRepo, dispatchers);
  }
}

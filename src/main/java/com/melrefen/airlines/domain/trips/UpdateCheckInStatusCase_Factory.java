/*
 * Supplies UpdateCheckInStatusCase objects for Dagger, built from a TripsRepo and a
 * CoroutinesDispatcherProvider. get resolves both providers on every call and passes the results
 * to newInstance. newInstance and create let callers build the use case or the factory without
 * going through a component.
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
public final class UpdateCheckInStatusCase_Factory implements Factory<UpdateCheckInStatusCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateCheckInStatusCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateCheckInStatusCase get() {
    // The repo is fetched first, then the dispatcher provider, each time get is called. Any
    // exception thrown by either provider propagates out of get, and no UpdateCheckInStatusCase is
    // built.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateCheckInStatusCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateCheckInStatusCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UpdateCheckInStatusCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateCheckInStatusCase(tripsRepo, dispatchers);
  }
}

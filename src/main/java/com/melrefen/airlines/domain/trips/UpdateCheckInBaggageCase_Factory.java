/*
 * Creates UpdateCheckInBaggageCase objects for Dagger from two providers, one for a TripsRepo and
 * one for a CoroutinesDispatcherProvider. The constructor only stores the providers. get resolves
 * both on each call and hands them to newInstance, which can also be called directly when both
 * dependencies are already at hand.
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
public final class UpdateCheckInBaggageCase_Factory implements Factory<UpdateCheckInBaggageCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateCheckInBaggageCase_Factory(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateCheckInBaggageCase get() {
    // Each call constructs a fresh UpdateCheckInBaggageCase. The repo provider is queried before
    // the dispatcher provider, and a null provider fails here rather than in the constructor.
    return newInstance(tripsRepoProvider.get(), dispatchersProvider.get());
  }

  public static UpdateCheckInBaggageCase_Factory create(Provider<TripsRepo> tripsRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateCheckInBaggageCase_Factory(tripsRepoProvider, dispatchersProvider);
  }

  public static UpdateCheckInBaggageCase newInstance(TripsRepo tripsRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new UpdateCheckInBaggageCase(tripsRepo, dispatchers);
  }
}

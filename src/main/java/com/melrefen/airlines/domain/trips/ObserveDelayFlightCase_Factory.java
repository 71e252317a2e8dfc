/*
 * Produces ObserveDelayFlightCase objects for Dagger from one TripsRepo provider: each get()
 * fetches a repository and passes it to newInstance, which calls the constructor. The scope
 * metadata is empty, so the factory caches nothing and returns a new case per call; create() only
 * wraps the provider.
 */
package com.melrefen.airlines.domain.trips;

import com.melrefen.airlines.data.repo.trips.TripsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveDelayFlightCase_Factory implements Factory<ObserveDelayFlightCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  public ObserveDelayFlightCase_Factory(Provider<TripsRepo> tripsRepoProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
  }

  @Override
  public ObserveDelayFlightCase get() {
    return newInstance(tripsRepoProvider.get());
  }

  public static ObserveDelayFlightCase_Factory create(Provider<TripsRepo> tripsRepoProvider) {
    return new ObserveDelayFlightCase_Factory(tripsRepoProvider);
  }

  public static ObserveDelayFlightCase newInstance(TripsRepo tripsRepo) {
    return new ObserveDelayFlightCase(tripsRepo);
  }
}

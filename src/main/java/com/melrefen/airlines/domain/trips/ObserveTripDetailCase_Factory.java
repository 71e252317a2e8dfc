/*
 * Produces ObserveTripDetailCase objects for Dagger from a TripsRepo provider. create() wraps the
 * provider, get() asks it for a repository and hands it to newInstance, and newInstance calls the
 * constructor. The scope metadata is empty, so each get() returns a new case, and a null provider
 * fails only when get() runs.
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
public final class ObserveTripDetailCase_Factory implements Factory<ObserveTripDetailCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  public ObserveTripDetailCase_Factory(Provider<TripsRepo> tripsRepoProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
  }

  @Override
  public ObserveTripDetailCase get() {
    return newInstance(tripsRepoProvider.get());
  }

  public static ObserveTripDetailCase_Factory create(Provider<TripsRepo> tripsRepoProvider) {
    return new ObserveTripDetailCase_Factory(tripsRepoProvider);
  }

  public static ObserveTripDetailCase newInstance(TripsRepo tripsRepo) {
    return new ObserveTripDetailCase(tripsRepo);
  }
}

/*
 * Produces ObserveTripDataSourceCase objects for Dagger from a TripsRepo provider: get() resolves
 * the repository on each call and passes it to newInstance, which calls the constructor. No scope
 * is declared, so the factory keeps no instance between calls; newInstance also lets the case be
 * built from a repository already in hand.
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
public final class ObserveTripDataSourceCase_Factory implements Factory<ObserveTripDataSourceCase> {
  private final Provider<TripsRepo> tripsRepoProvider;

  public ObserveTripDataSourceCase_Factory(Provider<TripsRepo> tripsRepoProvider) {
    this.tripsRepoProvider = tripsRepoProvider;
  }

  @Override
  public ObserveTripDataSourceCase get() {
    return newInstance(tripsRepoProvider.get());
  }

  public static ObserveTripDataSourceCase_Factory create(Provider<TripsRepo> tripsRepoProvider) {
    return new ObserveTripDataSourceCase_Factory(tripsRepoProvider);
  }

  public static ObserveTripDataSourceCase newInstance(TripsRepo tripsRepo) {
    return new ObserveTripDataSourceCase(tripsRepo);
  }
}

/*
 * Supplies TripMapper objects to Dagger by pulling an AirportRepo from its stored provider and
 * handing it to the TripMapper constructor. create() wraps a provider in a new factory, get()
 * resolves the dependency and builds the mapper, and newInstance builds from an AirportRepo
 * already in hand.
 */
package com.melrefen.airlines.data.mappers;

import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripMapper_Factory implements Factory<TripMapper> {
  private final Provider<AirportRepo> airportRepoProvider;

  public TripMapper_Factory(Provider<AirportRepo> airportRepoProvider) {
    this.airportRepoProvider = airportRepoProvider;
  }

  @Override
  public TripMapper get() {
    return newInstance(airportRepoProvider.get());
  }

  public static TripMapper_Factory create(Provider<AirportRepo> airportRepoProvider) {
    return new TripMapper_Factory(airportRepoProvider);
  }

  public static TripMapper newInstance(AirportRepo airportRepo) {
    return new TripMapper(airportRepo);
  }
}

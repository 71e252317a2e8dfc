/*
 * Constructs ReplaceFlightMapper objects that depend on an AirportRepo, reached through a
 * javax.inject Provider stored in the factory. Each get() pulls a repository from that provider
 * and forwards it to newInstance().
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReplaceFlightMapper_Factory implements Factory<ReplaceFlightMapper> {
  private final Provider<AirportRepo> airportRepoProvider;

  public ReplaceFlightMapper_Factory(Provider<AirportRepo> airportRepoProvider) {
    this.airportRepoProvider = airportRepoProvider;
  }

  @Override
  public ReplaceFlightMapper get() {
    return newInstance(airportRepoProvider.get());
  }

  public static ReplaceFlightMapper_Factory create(Provider<AirportRepo> airportRepoProvider) {
    // Allocates a new factory per call, unlike the holder-based factories for dependency-free
    // mappers, because each one carries its own provider.
    return new ReplaceFlightMapper_Factory(airportRepoProvider);
  }

  public static ReplaceFlightMapper newInstance(AirportRepo airportRepo) {
    return new ReplaceFlightMapper(airportRepo);
  }
}

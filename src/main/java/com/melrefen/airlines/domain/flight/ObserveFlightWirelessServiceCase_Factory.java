/*
 * Produces ObserveFlightWirelessServiceCase instances for Dagger from a provider of AirNetRepo,
 * which the code names flightWirelessServiceRepo. The provider is kept until get() asks it for a
 * value.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.ui.flight.detail.AirNetRepo;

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
public final class ObserveFlightWirelessServiceCase_Factory implements Factory<ObserveFlightWirelessServiceCase> {
  // Read once per get() call, and the factory keeps no reference to the AirNetRepo it returns.
  private final Provider<AirNetRepo> flightWirelessServiceRepoProvider;

  public ObserveFlightWirelessServiceCase_Factory(
      Provider<AirNetRepo> flightWirelessServiceRepoProvider) {
    this.flightWirelessServiceRepoProvider = flightWirelessServiceRepoProvider;
  }

  @Override
  public ObserveFlightWirelessServiceCase get() {
    return newInstance(flightWirelessServiceRepoProvider.get());
  }

  public static ObserveFlightWirelessServiceCase_Factory create(
      Provider<AirNetRepo> flightWirelessServiceRepoProvider) {
    return new ObserveFlightWirelessServiceCase_Factory(flightWirelessServiceRepoProvider);
  }

  // Takes an AirNetRepo directly and passes it unchanged to the use case constructor, for callers
  // that do not go through a provider.
  public static ObserveFlightWirelessServiceCase newInstance(AirNetRepo flightWirelessServiceRepo) {
    return new ObserveFlightWirelessServiceCase(flightWirelessServiceRepo);
  }
}

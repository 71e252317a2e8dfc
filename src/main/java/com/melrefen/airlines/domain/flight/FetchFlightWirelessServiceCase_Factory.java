/*
 * Produces FetchFlightWirelessServiceCase instances whose only dependency is an AirNetRepo; get
 * pulls the repository from the stored provider and passes it through newInstance to the use-case
 * constructor.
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
public final class FetchFlightWirelessServiceCase_Factory implements Factory<FetchFlightWirelessServiceCase> {
  /**
   * Held as a Provider rather than a resolved AirNetRepo, so the repository is requested only when
   * get runs, once for each use case produced.
   */
  private final Provider<AirNetRepo> flightWirelessServiceRepoProvider;

  public FetchFlightWirelessServiceCase_Factory(
      Provider<AirNetRepo> flightWirelessServiceRepoProvider) {
    this.flightWirelessServiceRepoProvider = flightWirelessServiceRepoProvider;
  }

  @Override
  public FetchFlightWirelessServiceCase get() {
    return newInstance(flightWirelessServiceRepoProvider.get());
  }

  public static FetchFlightWirelessServiceCase_Factory create(
      Provider<AirNetRepo> flightWirelessServiceRepoProvider) {
    return new FetchFlightWirelessServiceCase_Factory(flightWirelessServiceRepoProvider);
  }

  public static FetchFlightWirelessServiceCase newInstance(
      AirNetRepo flightWirelessServiceRepo) {
    return new FetchFlightWirelessServiceCase(flightWirelessServiceRepo);
  }
}

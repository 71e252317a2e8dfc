/*
 * Creates OtaTicketRuleMapper objects that need an AirportRepo, which the factory obtains through
 * a javax.inject Provider. The provider is stored at construction, and each get() fetches a
 * repository and passes it to newInstance().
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
public final class OtaTicketRuleMapper_Factory implements Factory<OtaTicketRuleMapper> {
  private final Provider<AirportRepo> airportRepoProvider;

  public OtaTicketRuleMapper_Factory(Provider<AirportRepo> airportRepoProvider) {
    this.airportRepoProvider = airportRepoProvider;
  }

  @Override
  public OtaTicketRuleMapper get() {
    // Fetched per call, so whether mappers share one AirportRepo depends on the provider. A null
    // provider throws NullPointerException here.
    return newInstance(airportRepoProvider.get());
  }

  public static OtaTicketRuleMapper_Factory create(Provider<AirportRepo> airportRepoProvider) {
    return new OtaTicketRuleMapper_Factory(airportRepoProvider);
  }

  public static OtaTicketRuleMapper newInstance(AirportRepo airportRepo) {
    return new OtaTicketRuleMapper(airportRepo);
  }
}

/*
 * Builds EyeOrderResultMapper objects in two steps. The no-argument constructor runs first, then
 * an AirportRepo from the stored provider is written into the mapper's airportRepo field through
 * EyeOrderResultMapper_MembersInjector.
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
public final class EyeOrderResultMapper_Factory implements Factory<EyeOrderResultMapper> {
  private final Provider<AirportRepo> airportRepoProvider;

  public EyeOrderResultMapper_Factory(Provider<AirportRepo> airportRepoProvider) {
    this.airportRepoProvider = airportRepoProvider;
  }

  @Override
  public EyeOrderResultMapper get() {
    // The repo is assigned only after construction, so the mapper's constructor cannot rely on
    // airportRepo. get returns the object only once that field has been filled.
    EyeOrderResultMapper instance = newInstance();
    EyeOrderResultMapper_MembersInjector.injectAirportRepo(instance, airportRepoProvider.get());
    return instance;
  }

  public static EyeOrderResultMapper_Factory create(Provider<AirportRepo> airportRepoProvider) {
    return new EyeOrderResultMapper_Factory(airportRepoProvider);
  }

  /**
   * Unlike get, this method does not set airportRepo; a caller using it directly has to inject the
   * field itself.
   */
  public static EyeOrderResultMapper newInstance() {
    return new EyeOrderResultMapper();
  }
}

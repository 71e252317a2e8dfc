/*
 * Supplies EyeFlightListResultMapper objects to Dagger, built from the Application, an AirportRepo
 * and an EyeMemberDayConfigMapper. The three providers are stored when the factory is made and
 * asked again on each get call. get forwards their values to newInstance and from there to the
 * mapper's constructor.
 */
package com.melrefen.airlines.data.mappers;

import android.app.Application;

import com.melrefen.airlines.data.repo.airport.AirportRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded here as metadata only. get below still constructs a new mapper
 * on every call, so having one shared mapper depends on the component wrapping this factory in a
 * provider that caches.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EyeFlightListResultMapper_Factory implements Factory<EyeFlightListResultMapper> {
  private final Provider<Application> applicationProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<EyeMemberDayConfigMapper> memberDayConfigMapperProvider;

  public EyeFlightListResultMapper_Factory(Provider<Application> applicationProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<EyeMemberDayConfigMapper> memberDayConfigMapperProvider) {
    this.applicationProvider = applicationProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.memberDayConfigMapperProvider = memberDayConfigMapperProvider;
  }

  @Override
  public EyeFlightListResultMapper get() {
    // The providers are asked in argument order: application first, then the airport repo, then
    // the member day config mapper.
    return newInstance(applicationProvider.get(), airportRepoProvider.get(), memberDayConfigMapperProvider.get());
  }

  public static EyeFlightListResultMapper_Factory create(
      Provider<Application> applicationProvider, Provider<AirportRepo> airportRepoProvider,
      Provider<EyeMemberDayConfigMapper> memberDayConfigMapperProvider) {
    return new EyeFlightListResultMapper_Factory(applicationProvider, airportRepoProvider, memberDayConfigMapperProvider);
  }

  public static EyeFlightListResultMapper newInstance(Application application,
      AirportRepo airportRepo, EyeMemberDayConfigMapper memberDayConfigMapper) {
    return new EyeFlightListResultMapper(application, airportRepo, memberDayConfigMapper);
  }
}

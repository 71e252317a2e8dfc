/*
 * Builds EyeInsuranceRequestMapper objects for Dagger and gives each one the
 * FlightSegmentBasicToEyeFlightOrgDstMapper it needs. The argument-free factories share a
 * singleton, but this one keeps a Provider for that dependency, so create() makes a new factory on
 * each call. get() asks the Provider for the dependency at the moment the mapper is built.
 */
package com.melrefen.airlines.data.mappers.insurance;

import com.melrefen.airlines.data.mappers.FlightSegmentBasicToEyeFlightOrgDstMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeInsuranceRequestMapper_Factory implements Factory<EyeInsuranceRequestMapper> {
  private final Provider<FlightSegmentBasicToEyeFlightOrgDstMapper> flightSegmentBasicToEyeFlightOrgDstMapperProvider;

  public EyeInsuranceRequestMapper_Factory(
      Provider<FlightSegmentBasicToEyeFlightOrgDstMapper> flightSegmentBasicToEyeFlightOrgDstMapperProvider) {
    this.flightSegmentBasicToEyeFlightOrgDstMapperProvider = flightSegmentBasicToEyeFlightOrgDstMapperProvider;
  }

  @Override
  public EyeInsuranceRequestMapper get() {
    // The Provider is queried on every get(), so whether the mappers share one dependency instance
    // depends on how that Provider is scoped.
    return newInstance(flightSegmentBasicToEyeFlightOrgDstMapperProvider.get());
  }

  public static EyeInsuranceRequestMapper_Factory create(
      Provider<FlightSegmentBasicToEyeFlightOrgDstMapper> flightSegmentBasicToEyeFlightOrgDstMapperProvider) {
    return new EyeInsuranceRequestMapper_Factory(flightSegmentBasicToEyeFlightOrgDstMapperProvider);
  }

  public static EyeInsuranceRequestMapper newInstance(
      FlightSegmentBasicToEyeFlightOrgDstMapper flightSegmentBasicToEyeFlightOrgDstMapper) {
    return new EyeInsuranceRequestMapper(flightSegmentBasicToEyeFlightOrgDstMapper);
  }
}

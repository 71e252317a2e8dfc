/*
 * Builds FlightAirEyeDataSource objects from one EyeApiService and seven mapper dependencies. The
 * constructor only stores the eight providers and resolves none of them. get() asks each provider
 * for an instance and hands the results to newInstance, which calls the FlightAirEyeDataSource
 * constructor. The factory keeps no result and its ScopeMetadata names no scope, so every get()
 * call returns a new data source. create() takes providers and newInstance() takes dependencies
 * that are already resolved.
 */
package com.melrefen.airlines.data.repo.flight;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.EyeFlightListResultMapper;
import com.melrefen.airlines.data.mappers.EyeGoFlightRequestMapper;
import com.melrefen.airlines.data.mappers.FlightAvailableActivityRequestMapper;
import com.melrefen.airlines.data.mappers.FlightAvailableActivityResultMapper;
import com.melrefen.airlines.data.mappers.FlightAvailableCouponRequestMapper;
import com.melrefen.airlines.data.mappers.FlightAvailableCouponResultMapper;
import com.melrefen.airlines.data.mappers.OtaTicketRuleMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightAirEyeDataSource_Factory implements Factory<FlightAirEyeDataSource> {
  /**
   * Each of the eight provider fields is stored unresolved and read once per get() call. The
   * mapper providers pair request mappers with result mappers for flights, coupons and activities,
   * and add one OtaTicketRuleMapper.
   */
  private final Provider<EyeApiService> eyeApiServiceProvider;

  private final Provider<EyeGoFlightRequestMapper> goFlightRequestMapperProvider;

  private final Provider<EyeFlightListResultMapper> eyeFlightListResultMapperProvider;

  private final Provider<FlightAvailableCouponRequestMapper> flightAvailableCouponRequestMapperProvider;

  private final Provider<FlightAvailableCouponResultMapper> flightAvailableCouponResultMapperProvider;

  private final Provider<FlightAvailableActivityRequestMapper> flightAvailableActivityRequestMapperProvider;

  private final Provider<FlightAvailableActivityResultMapper> flightAvailableActivityResultMapperProvider;

  private final Provider<OtaTicketRuleMapper> otaTicketRuleMapperProvider;

  /**
   * The constructor only assigns fields and calls no provider, so a dependency that cannot be
   * built fails at the first get() rather than when the factory is made.
   */
  public FlightAirEyeDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeGoFlightRequestMapper> goFlightRequestMapperProvider,
      Provider<EyeFlightListResultMapper> eyeFlightListResultMapperProvider,
      Provider<FlightAvailableCouponRequestMapper> flightAvailableCouponRequestMapperProvider,
      Provider<FlightAvailableCouponResultMapper> flightAvailableCouponResultMapperProvider,
      Provider<FlightAvailableActivityRequestMapper> flightAvailableActivityRequestMapperProvider,
      Provider<FlightAvailableActivityResultMapper> flightAvailableActivityResultMapperProvider,
      Provider<OtaTicketRuleMapper> otaTicketRuleMapperProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.goFlightRequestMapperProvider = goFlightRequestMapperProvider;
    this.eyeFlightListResultMapperProvider = eyeFlightListResultMapperProvider;
    this.flightAvailableCouponRequestMapperProvider = flightAvailableCouponRequestMapperProvider;
    this.flightAvailableCouponResultMapperProvider = flightAvailableCouponResultMapperProvider;
    this.flightAvailableActivityRequestMapperProvider = flightAvailableActivityRequestMapperProvider;
    this.flightAvailableActivityResultMapperProvider = flightAvailableActivityResultMapperProvider;
    this.otaTicketRuleMapperProvider = otaTicketRuleMapperProvider;
  }

  @Override
  public FlightAirEyeDataSource get() {
    // The providers are read left to right in constructor-parameter order, so the dependencies are
    // built in that order. Each call resolves all eight again, and whether a provider returns a
    // shared or a new object depends on how that dependency is bound.
    return newInstance(eyeApiServiceProvider.get(), goFlightRequestMapperProvider.get(), eyeFlightListResultMapperProvider.get(), flightAvailableCouponRequestMapperProvider.get(), flightAvailableCouponResultMapperProvider.get(), flightAvailableActivityRequestMapperProvider.get(), flightAvailableActivityResultMapperProvider.get(), otaTicketRuleMapperProvider.get());
  }

  /**
   * This static alternative to the constructor takes the same eight providers in the same order
   * and does nothing but wrap them in a new factory.
   */
  public static FlightAirEyeDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeGoFlightRequestMapper> goFlightRequestMapperProvider,
      Provider<EyeFlightListResultMapper> eyeFlightListResultMapperProvider,
      Provider<FlightAvailableCouponRequestMapper> flightAvailableCouponRequestMapperProvider,
      Provider<FlightAvailableCouponResultMapper> flightAvailableCouponResultMapperProvider,
      Provider<FlightAvailableActivityRequestMapper> flightAvailableActivityRequestMapperProvider,
      Provider<FlightAvailableActivityResultMapper> flightAvailableActivityResultMapperProvider,
      Provider<OtaTicketRuleMapper> otaTicketRuleMapperProvider) {
    return new FlightAirEyeDataSource_Factory(eyeApiServiceProvider, goFlightRequestMapperProvider, eyeFlightListResultMapperProvider, flightAvailableCouponRequestMapperProvider, flightAvailableCouponResultMapperProvider, flightAvailableActivityRequestMapperProvider, flightAvailableActivityResultMapperProvider, otaTicketRuleMapperProvider);
  }

  /**
   * Builds the data source directly from resolved dependencies, with no providers involved. The
   * arguments are positional, so their order has to match the FlightAirEyeDataSource constructor
   * exactly.
   */
  public static FlightAirEyeDataSource newInstance(EyeApiService eyeApiService,
      EyeGoFlightRequestMapper goFlightRequestMapper,
      EyeFlightListResultMapper eyeFlightListResultMapper,
      FlightAvailableCouponRequestMapper flightAvailableCouponRequestMapper,
      FlightAvailableCouponResultMapper flightAvailableCouponResultMapper,
      FlightAvailableActivityRequestMapper flightAvailableActivityRequestMapper,
      FlightAvailableActivityResultMapper flightAvailableActivityResultMapper,
      OtaTicketRuleMapper otaTicketRuleMapper) {
    return new FlightAirEyeDataSource(eyeApiService, goFlightRequestMapper, eyeFlightListResultMapper, flightAvailableCouponRequestMapper, flightAvailableCouponResultMapper, flightAvailableActivityRequestMapper, flightAvailableActivityResultMapper, otaTicketRuleMapper);
  }
}

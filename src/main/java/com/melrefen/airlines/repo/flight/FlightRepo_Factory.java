package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.base.coroutines.DispatcherProvider;
import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource;
import com.melrefen.airlines.data.repo.flight.FlightRemoteDataSource;

import i8.a_2;

import kotlinx.coroutines.CoroutineScope;

public final class FlightRepo_Factory implements a_2 {
  private final a_2<FlightLocalDataSource> flightLocalDataSourceProvider;

  private final a_2<FlightRemoteDataSource> flightRemoteDataSourceProvider;

  private final a_2<FlightCacheStore> flightCacheStoreProvider;

  private final a_2<AirportRepo> airportRepoProvider;

  private final a_2<CoroutineScope> applicationScopeProvider;

  private final a_2<DispatcherProvider> dispatcherProvider;

  /**
   * Each parameter has a distinct type, so swapping two here, in create or in newInstance fails to
   * compile rather than miswiring silently.
   */
  public FlightRepo_Factory(a_2<FlightLocalDataSource> flightLocalDataSourceProvider,
      a_2<FlightRemoteDataSource> flightRemoteDataSourceProvider,
      a_2<FlightCacheStore> flightCacheStoreProvider,
      a_2<AirportRepo> airportRepoProvider,
      a_2<CoroutineScope> applicationScopeProvider,
      a_2<DispatcherProvider> dispatcherProvider) {
    this.flightLocalDataSourceProvider = flightLocalDataSourceProvider;
    this.flightRemoteDataSourceProvider = flightRemoteDataSourceProvider;
    this.flightCacheStoreProvider = flightCacheStoreProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FlightRepo get() {
    return newInstance(flightLocalDataSourceProvider.get(), flightRemoteDataSourceProvider.get(), flightCacheStoreProvider.get(), airportRepoProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static FlightRepo_Factory create(
      a_2<FlightLocalDataSource> flightLocalDataSourceProvider,
      a_2<FlightRemoteDataSource> flightRemoteDataSourceProvider,
      a_2<FlightCacheStore> flightCacheStoreProvider,
      a_2<AirportRepo> airportRepoProvider, a_2<CoroutineScope> applicationScopeProvider,
      a_2<DispatcherProvider> dispatcherProvider) {
    return new FlightRepo_Factory(flightLocalDataSourceProvider, flightRemoteDataSourceProvider, flightCacheStoreProvider, airportRepoProvider, applicationScopeProvider, dispatcherProvider);
  }

  /**
   * Skips the a_2 fields entirely, so callers must pass already-resolved values in this same
   * order.
   */
  public static FlightRepo newInstance(FlightLocalDataSource flightLocalDataSource,
      FlightRemoteDataSource flightRemoteDataSource, FlightCacheStore flightCacheStore,
      AirportRepo airportRepo, CoroutineScope applicationScope, DispatcherProvider dispatcherProvider) {
    return new FlightRepo(flightLocalDataSource, flightRemoteDataSource, flightCacheStore, airportRepo, applicationScope, dispatcherProvider);
  }
}

/*
 * Assembles a FlightRepo from six dependencies: local and remote flight data sources, a
 * FlightCacheStore, an AirportRepo, an application CoroutineScope and a DispatcherProvider. The
 * constructor keeps one provider for each dependency. get() resolves all six in that fixed order
 * and passes them to newInstance, which calls the FlightRepo constructor directly. create wraps
 * the same providers, and newInstance lets callers build a FlightRepo from values they have
 * already resolved.
 */
package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.base.coroutines.DispatcherProvider;
import com.melrefen.airlines.data.repo.airport.AirportRepo;
import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource;
import com.melrefen.airlines.data.repo.flight.FlightRemoteDataSource;

import dagger.internal.Factory;
import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class FlightRepo_Factory implements Factory<FlightRepo> {
  private final Provider<FlightLocalDataSource> flightLocalDataSourceProvider;

  private final Provider<FlightRemoteDataSource> flightRemoteDataSourceProvider;

  /**
   * This field is typed as Provider<FlightCacheStore>, so a FlightCacheStore_Factory, which is a
   * Factory of that type, can be passed here.
   */
  private final Provider<FlightCacheStore> flightCacheStoreProvider;

  private final Provider<AirportRepo> airportRepoProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  public FlightRepo_Factory(Provider<FlightLocalDataSource> flightLocalDataSourceProvider,
      Provider<FlightRemoteDataSource> flightRemoteDataSourceProvider,
      Provider<FlightCacheStore> flightCacheStoreProvider,
      Provider<AirportRepo> airportRepoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    this.flightLocalDataSourceProvider = flightLocalDataSourceProvider;
    this.flightRemoteDataSourceProvider = flightRemoteDataSourceProvider;
    this.flightCacheStoreProvider = flightCacheStoreProvider;
    this.airportRepoProvider = airportRepoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public FlightRepo get() {
    // Every provider is resolved again on each call, and each call returns a fresh FlightRepo. No
    // instance is kept in this factory.
    return newInstance(flightLocalDataSourceProvider.get(), flightRemoteDataSourceProvider.get(), flightCacheStoreProvider.get(), airportRepoProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static FlightRepo_Factory create(
      Provider<FlightLocalDataSource> flightLocalDataSourceProvider,
      Provider<FlightRemoteDataSource> flightRemoteDataSourceProvider,
      Provider<FlightCacheStore> flightCacheStoreProvider,
      Provider<AirportRepo> airportRepoProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<DispatcherProvider> dispatcherProvider) {
    return new FlightRepo_Factory(flightLocalDataSourceProvider, flightRemoteDataSourceProvider, flightCacheStoreProvider, airportRepoProvider, applicationScopeProvider, dispatcherProvider);
  }

  /**
   * Callable without a factory instance, for example when all six dependencies are already at
   * hand.
   */
  public static FlightRepo newInstance(FlightLocalDataSource flightLocalDataSource,
      FlightRemoteDataSource flightRemoteDataSource, FlightCacheStore flightCacheStore,
      AirportRepo airportRepo, CoroutineScope applicationScope, DispatcherProvider dispatcherProvider) {
    return new FlightRepo(flightLocalDataSource, flightRemoteDataSource, flightCacheStore, airportRepo, applicationScope, dispatcherProvider);
  }
}

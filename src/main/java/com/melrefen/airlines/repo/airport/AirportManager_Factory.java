/*
 * Dagger factory that builds an AirportManager from a local and a remote airport data source, each
 * taken from its own Provider.
 */
package com.melrefen.airlines.repo.airport;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirportManager_Factory implements Factory<AirportManager> {
  /**
   * The two providers are stored and only resolved when get is called, not when the factory is
   * built.
   */
  private final Provider<AirportLocalDataSource> airportLocalDataSourceProvider;

  private final Provider<AirportRemoteDataSource> airportRemoteDataSourceProvider;

  public AirportManager_Factory(Provider<AirportLocalDataSource> airportLocalDataSourceProvider,
      Provider<AirportRemoteDataSource> airportRemoteDataSourceProvider) {
    this.airportLocalDataSourceProvider = airportLocalDataSourceProvider;
    this.airportRemoteDataSourceProvider = airportRemoteDataSourceProvider;
  }

  @Override
  public AirportManager get() {
    // Java evaluates arguments left to right, so the local provider is resolved before the remote
    // one. Each call builds a new AirportManager.
    return newInstance(airportLocalDataSourceProvider.get(), airportRemoteDataSourceProvider.get());
  }

  /**
   * Static entry point that wraps the two providers in a new factory without resolving them.
   */
  public static AirportManager_Factory create(
      Provider<AirportLocalDataSource> airportLocalDataSourceProvider,
      Provider<AirportRemoteDataSource> airportRemoteDataSourceProvider) {
    return new AirportManager_Factory(airportLocalDataSourceProvider, airportRemoteDataSourceProvider);
  }

  /**
   * Builds the manager directly from data sources that have already been obtained; the argument
   * order is local, then remote.
   */
  public static AirportManager newInstance(AirportLocalDataSource airportLocalDataSource,
      AirportRemoteDataSource airportRemoteDataSource) {
    return new AirportManager(airportLocalDataSource, airportRemoteDataSource);
  }
}

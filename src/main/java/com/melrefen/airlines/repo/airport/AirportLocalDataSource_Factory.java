/*
 * Dagger factory that builds an AirportLocalDataSource from the AppDatabase returned by a
 * Provider.
 */
package com.melrefen.airlines.repo.airport;

import com.melrefen.airlines.repo.local.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AirportLocalDataSource_Factory implements Factory<AirportLocalDataSource> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public AirportLocalDataSource_Factory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public AirportLocalDataSource get() {
    // The provider is asked for the database on each call, and each call builds a new
    // AirportLocalDataSource around it.
    return newInstance(appDatabaseProvider.get());
  }

  public static AirportLocalDataSource_Factory create(Provider<AppDatabase> appDatabaseProvider) {
    return new AirportLocalDataSource_Factory(appDatabaseProvider);
  }

  /**
   * Builds the data source from a database that has already been obtained, without going through
   * any provider.
   */
  public static AirportLocalDataSource newInstance(AppDatabase appDatabase) {
    return new AirportLocalDataSource(appDatabase);
  }
}

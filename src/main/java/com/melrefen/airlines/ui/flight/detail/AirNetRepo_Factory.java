/*
 * Dagger factory for AirNetRepo with no scope recorded: each get() resolves the AirNetDataSource
 * provider and passes the result to newInstance, which calls the AirNetRepo constructor, so every
 * call yields a fresh repo around whatever data source the binding returns.
 */
package com.melrefen.airlines.ui.flight.detail;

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
public final class AirNetRepo_Factory implements Factory<AirNetRepo> {
  private final Provider<AirNetDataSource> airNetDataSourceProvider;

  public AirNetRepo_Factory(Provider<AirNetDataSource> airNetDataSourceProvider) {
    this.airNetDataSourceProvider = airNetDataSourceProvider;
  }

  @Override
  public AirNetRepo get() {
    return newInstance(airNetDataSourceProvider.get());
  }

  public static AirNetRepo_Factory create(Provider<AirNetDataSource> airNetDataSourceProvider) {
    return new AirNetRepo_Factory(airNetDataSourceProvider);
  }

  // Static entry for callers that already hold a data source and need no provider.
  public static AirNetRepo newInstance(AirNetDataSource airNetDataSource) {
    return new AirNetRepo(airNetDataSource);
  }
}

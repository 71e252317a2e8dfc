/*
 * Builds RecommendFlightRemoteDataSource around a TripsApiService: the provider given to the
 * constructor or create() is stored, and every get() asks it for a service and constructs a new
 * data source with it.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.api.TripsApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so nothing here reuses a data source between get() calls.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendFlightRemoteDataSource_Factory implements Factory<RecommendFlightRemoteDataSource> {
  private final Provider<TripsApiService> tripsApiServiceProvider;

  public RecommendFlightRemoteDataSource_Factory(
      Provider<TripsApiService> tripsApiServiceProvider) {
    this.tripsApiServiceProvider = tripsApiServiceProvider;
  }

  @Override
  public RecommendFlightRemoteDataSource get() {
    return newInstance(tripsApiServiceProvider.get());
  }

  public static RecommendFlightRemoteDataSource_Factory create(
      Provider<TripsApiService> tripsApiServiceProvider) {
    return new RecommendFlightRemoteDataSource_Factory(tripsApiServiceProvider);
  }

  /**
   * Direct construction used by get(); a caller holding a service can skip providers entirely.
   */
  public static RecommendFlightRemoteDataSource newInstance(TripsApiService tripsApiService) {
    return new RecommendFlightRemoteDataSource(tripsApiService);
  }
}

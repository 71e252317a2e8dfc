/*
 * Supplies FlightRemoteDataSource objects built from an Android Context, a FlightApiService and a
 * FlightSearchResultApiModelToFlightSearchResult mapper. get() resolves the three providers in
 * constructor order and passes them to newInstance, which calls the constructor. No scope is
 * recorded, so each call produces a new data source.
 */
package com.melrefen.airlines.data.repo.flight;

import android.content.Context;

import com.melrefen.airlines.api.FlightApiService;
import com.melrefen.airlines.data.mappers.FlightSearchResultApiModelToFlightSearchResult;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FlightRemoteDataSource_Factory implements Factory<FlightRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<FlightApiService> hnaApiServiceProvider;

  private final Provider<FlightSearchResultApiModelToFlightSearchResult> apiModelMapperProvider;

  public FlightRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<FlightApiService> hnaApiServiceProvider,
      Provider<FlightSearchResultApiModelToFlightSearchResult> apiModelMapperProvider) {
    this.contextProvider = contextProvider;
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.apiModelMapperProvider = apiModelMapperProvider;
  }

  @Override
  public FlightRemoteDataSource get() {
    return newInstance(contextProvider.get(), hnaApiServiceProvider.get(), apiModelMapperProvider.get());
  }

  public static FlightRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<FlightApiService> hnaApiServiceProvider,
      Provider<FlightSearchResultApiModelToFlightSearchResult> apiModelMapperProvider) {
    return new FlightRemoteDataSource_Factory(contextProvider, hnaApiServiceProvider, apiModelMapperProvider);
  }

  /**
   * The arguments are positional and must stay in the same order as the FlightRemoteDataSource
   * constructor parameters.
   */
  public static FlightRemoteDataSource newInstance(Context context, FlightApiService hnaApiService,
      FlightSearchResultApiModelToFlightSearchResult apiModelMapper) {
    return new FlightRemoteDataSource(context, hnaApiService, apiModelMapper);
  }
}

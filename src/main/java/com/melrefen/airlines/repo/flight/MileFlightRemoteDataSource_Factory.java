/*
 * Builds MileFlightRemoteDataSource objects for Dagger from a provider of HnaApiService and a
 * provider of the MileFlightResultApiModelToFlightResult mapper. create() stores both providers,
 * and each get() pulls one value from each and passes them, service first, to newInstance, which
 * calls the data source constructor.
 */
package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.model.mappers.MileFlightResultApiModelToFlightResult;
import com.melrefen.airlines.repo.common.HnaApiService;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MileFlightRemoteDataSource_Factory implements Factory<MileFlightRemoteDataSource> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  // Supplies the mapper handed to the data source as its second argument.
  private final Provider<MileFlightResultApiModelToFlightResult> apiModelMapperProvider;

  public MileFlightRemoteDataSource_Factory(Provider<HnaApiService> hnaApiServiceProvider,
      Provider<MileFlightResultApiModelToFlightResult> apiModelMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.apiModelMapperProvider = apiModelMapperProvider;
  }

  @Override
  public MileFlightRemoteDataSource get() {
    // Queries both providers on each call, so every get() returns a new data source.
    return newInstance(hnaApiServiceProvider.get(), apiModelMapperProvider.get());
  }

  public static MileFlightRemoteDataSource_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider,
      Provider<MileFlightResultApiModelToFlightResult> apiModelMapperProvider) {
    return new MileFlightRemoteDataSource_Factory(hnaApiServiceProvider, apiModelMapperProvider);
  }

  // Usable directly when both dependencies are already built, bypassing the providers.
  public static MileFlightRemoteDataSource newInstance(HnaApiService hnaApiService,
      MileFlightResultApiModelToFlightResult apiModelMapper) {
    return new MileFlightRemoteDataSource(hnaApiService, apiModelMapper);
  }
}

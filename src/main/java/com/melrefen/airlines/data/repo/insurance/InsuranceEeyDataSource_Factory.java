/*
 * Assembles InsuranceEeyDataSource from an EyeApiService, a request mapper and a response mapper.
 * The create method only stores the three providers. Each get call then asks every provider for a
 * value, left to right in parameter order, and passes them to newInstance, which calls the
 * constructor. Nothing is cached, so each get yields a separate data source. Both insurance repo
 * factories below take a Provider of this same data source type.
 */
package com.melrefen.airlines.data.repo.insurance;

import com.melrefen.airlines.api.eye.EyeApiService;
import com.melrefen.airlines.data.mappers.insurance.EyeInsuranceRequestMapper;
import com.melrefen.airlines.data.mappers.insurance.EyeInsuranceResponseMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InsuranceEeyDataSource_Factory implements Factory<InsuranceEeyDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  /**
   * Resolved on each get call like the response mapper provider, so the mappers' own bindings
   * decide whether one mapper instance is shared across several data sources.
   */
  private final Provider<EyeInsuranceRequestMapper> eyeInsuranceRequestMapperProvider;

  private final Provider<EyeInsuranceResponseMapper> eyeInsuranceResponseMapperProvider;

  public InsuranceEeyDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeInsuranceRequestMapper> eyeInsuranceRequestMapperProvider,
      Provider<EyeInsuranceResponseMapper> eyeInsuranceResponseMapperProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
    this.eyeInsuranceRequestMapperProvider = eyeInsuranceRequestMapperProvider;
    this.eyeInsuranceResponseMapperProvider = eyeInsuranceResponseMapperProvider;
  }

  @Override
  public InsuranceEeyDataSource get() {
    // Argument order follows the newInstance signature: API service, then request mapper, then
    // response mapper; the two mapper types differ, so a swap there would not compile.
    return newInstance(eyeApiServiceProvider.get(), eyeInsuranceRequestMapperProvider.get(), eyeInsuranceResponseMapperProvider.get());
  }

  public static InsuranceEeyDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider,
      Provider<EyeInsuranceRequestMapper> eyeInsuranceRequestMapperProvider,
      Provider<EyeInsuranceResponseMapper> eyeInsuranceResponseMapperProvider) {
    return new InsuranceEeyDataSource_Factory(eyeApiServiceProvider, eyeInsuranceRequestMapperProvider, eyeInsuranceResponseMapperProvider);
  }

  public static InsuranceEeyDataSource newInstance(EyeApiService eyeApiService,
      EyeInsuranceRequestMapper eyeInsuranceRequestMapper,
      EyeInsuranceResponseMapper eyeInsuranceResponseMapper) {
    return new InsuranceEeyDataSource(eyeApiService, eyeInsuranceRequestMapper, eyeInsuranceResponseMapper);
  }
}

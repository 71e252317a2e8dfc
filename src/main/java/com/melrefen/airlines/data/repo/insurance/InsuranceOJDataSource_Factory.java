/*
 * Builds InsuranceOJDataSource from the MoreApiService and an OJ insurance response mapper; unlike
 * the Eey source it takes no request mapper. Each get call resolves both providers and constructs
 * a new source through newInstance. The create method just wraps the two providers in a new
 * factory.
 */
package com.melrefen.airlines.data.repo.insurance;

import com.melrefen.airlines.api.MoreApiService;
import com.melrefen.airlines.data.mappers.insurance.OJInsuranceResponseMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InsuranceOJDataSource_Factory implements Factory<InsuranceOJDataSource> {
  private final Provider<MoreApiService> moreApiServiceProvider;

  /**
   * The field name drops the OJ prefix, but the type is OJInsuranceResponseMapper, not the Eye
   * response mapper that InsuranceEeyDataSource receives.
   */
  private final Provider<OJInsuranceResponseMapper> insuranceResponseMapperProvider;

  public InsuranceOJDataSource_Factory(Provider<MoreApiService> moreApiServiceProvider,
      Provider<OJInsuranceResponseMapper> insuranceResponseMapperProvider) {
    this.moreApiServiceProvider = moreApiServiceProvider;
    this.insuranceResponseMapperProvider = insuranceResponseMapperProvider;
  }

  @Override
  public InsuranceOJDataSource get() {
    return newInstance(moreApiServiceProvider.get(), insuranceResponseMapperProvider.get());
  }

  public static InsuranceOJDataSource_Factory create(
      Provider<MoreApiService> moreApiServiceProvider,
      Provider<OJInsuranceResponseMapper> insuranceResponseMapperProvider) {
    return new InsuranceOJDataSource_Factory(moreApiServiceProvider, insuranceResponseMapperProvider);
  }

  /**
   * Direct construction path with no provider lookup; get routes through here, so any change to
   * the constructor's parameters must be matched in both methods.
   */
  public static InsuranceOJDataSource newInstance(MoreApiService moreApiService,
      OJInsuranceResponseMapper insuranceResponseMapper) {
    return new InsuranceOJDataSource(moreApiService, insuranceResponseMapper);
  }
}

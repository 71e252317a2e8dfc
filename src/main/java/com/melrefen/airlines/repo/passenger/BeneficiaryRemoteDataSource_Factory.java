/*
 * Builds BeneficiaryRemoteDataSource objects for Dagger from two providers, one for a
 * MoreApiService and one for a BeneficiaryToPassengerMapper. The constructor and create only store
 * the providers. Each get call then asks both providers for a value and passes them to
 * newInstance, which calls the data source constructor directly. Whether the same service or
 * mapper comes back on each call depends on those providers, not on this class.
 */
package com.melrefen.airlines.repo.passenger;

import com.melrefen.airlines.api.MoreApiService;
import com.melrefen.airlines.data.mappers.BeneficiaryToPassengerMapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BeneficiaryRemoteDataSource_Factory implements Factory<BeneficiaryRemoteDataSource> {
  /**
   * Yields the MoreApiService given to each new data source; it is read only inside get, not when
   * the factory is built.
   */
  private final Provider<MoreApiService> hnaApiServiceProvider;

  private final Provider<BeneficiaryToPassengerMapper> beneficiaryToPassengerMapperProvider;

  public BeneficiaryRemoteDataSource_Factory(Provider<MoreApiService> hnaApiServiceProvider,
      Provider<BeneficiaryToPassengerMapper> beneficiaryToPassengerMapperProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.beneficiaryToPassengerMapperProvider = beneficiaryToPassengerMapperProvider;
  }

  public static BeneficiaryRemoteDataSource_Factory create(
      Provider<MoreApiService> hnaApiServiceProvider,
      Provider<BeneficiaryToPassengerMapper> beneficiaryToPassengerMapperProvider) {
    return new BeneficiaryRemoteDataSource_Factory(hnaApiServiceProvider, beneficiaryToPassengerMapperProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the data source without any
   * providers.
   */
  public static BeneficiaryRemoteDataSource newInstance(MoreApiService hnaApiService,
      BeneficiaryToPassengerMapper beneficiaryToPassengerMapper) {
    return new BeneficiaryRemoteDataSource(hnaApiService, beneficiaryToPassengerMapper);
  }

  @Override
  public BeneficiaryRemoteDataSource get() {
    return newInstance(hnaApiServiceProvider.get(), beneficiaryToPassengerMapperProvider.get());
  }
}

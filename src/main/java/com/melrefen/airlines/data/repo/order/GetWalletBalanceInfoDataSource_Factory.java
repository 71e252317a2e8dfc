/*
 * Creates GetWalletBalanceInfoDataSource objects from an EyeApiService that is fetched lazily from
 * the held provider whenever get() runs. No scope is recorded and no instance is stored, so each
 * request yields a new data source. create and the public constructor produce equal factories.
 */
package com.melrefen.airlines.data.repo.order;

import com.melrefen.airlines.api.eye.EyeApiService;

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
public final class GetWalletBalanceInfoDataSource_Factory implements Factory<GetWalletBalanceInfoDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public GetWalletBalanceInfoDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public GetWalletBalanceInfoDataSource get() {
    return newInstance(eyeApiServiceProvider.get());
  }

  public static GetWalletBalanceInfoDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new GetWalletBalanceInfoDataSource_Factory(eyeApiServiceProvider);
  }

  // This is the path for callers that already hold a service. It skips the provider and passes the
  // argument straight to the constructor.
  public static GetWalletBalanceInfoDataSource newInstance(EyeApiService eyeApiService) {
    return new GetWalletBalanceInfoDataSource(eyeApiService);
  }
}

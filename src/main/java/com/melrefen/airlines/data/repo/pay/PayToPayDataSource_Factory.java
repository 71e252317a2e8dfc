/*
 * Supplies PayToPayDataSource objects to Dagger, each built around an EyeApiService. create and
 * the public constructor both just store the provider, and get then resolves one service per call
 * and passes it to newInstance.
 */
package com.melrefen.airlines.data.repo.pay;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayToPayDataSource_Factory implements Factory<PayToPayDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public PayToPayDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public PayToPayDataSource get() {
    // Each call yields a separate data source, because nothing here keeps the result.
    return newInstance(eyeApiServiceProvider.get());
  }

  public static PayToPayDataSource_Factory create(Provider<EyeApiService> eyeApiServiceProvider) {
    return new PayToPayDataSource_Factory(eyeApiServiceProvider);
  }

  public static PayToPayDataSource newInstance(EyeApiService eyeApiService) {
    return new PayToPayDataSource(eyeApiService);
  }
}

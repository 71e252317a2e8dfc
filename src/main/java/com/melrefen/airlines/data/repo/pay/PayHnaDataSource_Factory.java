/*
 * Supplies PayHnaDataSource objects to Dagger, wiring each one to a PayApiService, unlike the
 * other pay data source factories here, which take EyeApiService. get resolves the service from
 * the stored provider on every call and hands it to newInstance.
 */
package com.melrefen.airlines.data.repo.pay;

import com.melrefen.airlines.api.PayApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PayHnaDataSource_Factory implements Factory<PayHnaDataSource> {
  private final Provider<PayApiService> payApiServiceProvider;

  public PayHnaDataSource_Factory(Provider<PayApiService> payApiServiceProvider) {
    this.payApiServiceProvider = payApiServiceProvider;
  }

  @Override
  public PayHnaDataSource get() {
    // The provider is read here, not in the constructor, so the service is resolved only when a
    // data source is requested.
    return newInstance(payApiServiceProvider.get());
  }

  public static PayHnaDataSource_Factory create(Provider<PayApiService> payApiServiceProvider) {
    return new PayHnaDataSource_Factory(payApiServiceProvider);
  }

  public static PayHnaDataSource newInstance(PayApiService payApiService) {
    return new PayHnaDataSource(payApiService);
  }
}

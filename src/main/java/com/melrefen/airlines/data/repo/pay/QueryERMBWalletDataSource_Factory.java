/*
 * Supplies QueryERMBWalletDataSource objects to Dagger, each holding an EyeApiService. The stored
 * provider is queried only when get runs, so a failure in building the service comes out of get
 * rather than create.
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
public final class QueryERMBWalletDataSource_Factory implements Factory<QueryERMBWalletDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public QueryERMBWalletDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public QueryERMBWalletDataSource get() {
    return newInstance(eyeApiServiceProvider.get());
  }

  public static QueryERMBWalletDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new QueryERMBWalletDataSource_Factory(eyeApiServiceProvider);
  }

  /**
   * Static, so a caller that already holds a service can build the data source without a provider
   * or a factory.
   */
  public static QueryERMBWalletDataSource newInstance(EyeApiService eyeApiService) {
    return new QueryERMBWalletDataSource(eyeApiService);
  }
}

/*
 * A Dagger factory that builds MorePriceRemoteDataSource. Each get() call pulls an HnaApiService
 * from the stored provider and passes it to newInstance, which calls the constructor directly.
 * create only wraps a provider.
 */
package com.melrefen.airlines.repo.shopping;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MorePriceRemoteDataSource_Factory implements Factory<MorePriceRemoteDataSource> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public MorePriceRemoteDataSource_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final MorePriceRemoteDataSource get() {
    // The provider is read on every call, so any scoping of the service is decided by that
    // provider.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static MorePriceRemoteDataSource_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new MorePriceRemoteDataSource_Factory(hnaApiServiceProvider);
  }

  public static MorePriceRemoteDataSource newInstance(HnaApiService hnaApiService) {
    return new MorePriceRemoteDataSource(hnaApiService);
  }
}

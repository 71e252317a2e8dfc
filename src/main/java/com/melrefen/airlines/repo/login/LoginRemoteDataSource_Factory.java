/*
 * Dagger factory that builds a LoginRemoteDataSource around an HnaApiServiceV2 instance. get()
 * asks the stored provider for the service on every call and forwards it to newInstance. The
 * static create and newInstance methods let callers build the factory, or the data source itself,
 * without an existing factory instance.
 */
package com.melrefen.airlines.repo.login;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melrefen.airlines.repo.common.HnaApiServiceV2;

public final class LoginRemoteDataSource_Factory implements Factory<LoginRemoteDataSource> {
  private final Provider<HnaApiServiceV2> hnaApiServiceProvider;

  public LoginRemoteDataSource_Factory(Provider<HnaApiServiceV2> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public LoginRemoteDataSource get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static LoginRemoteDataSource_Factory create(
      Provider<HnaApiServiceV2> hnaApiServiceProvider) {
    return new LoginRemoteDataSource_Factory(hnaApiServiceProvider);
  }

  public static LoginRemoteDataSource newInstance(HnaApiServiceV2 hnaApiService) {
    return new LoginRemoteDataSource(hnaApiService);
  }
}

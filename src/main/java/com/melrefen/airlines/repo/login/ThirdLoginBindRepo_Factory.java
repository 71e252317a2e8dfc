/*
 * Dagger factory that constructs ThirdLoginBindRepo from HnaApiService, not from the V2 service
 * that LoginRemoteDataSource_Factory uses. get() resolves the service through the provider each
 * time and forwards it to newInstance. The static create and newInstance methods wrap the provider
 * or the service directly.
 */
package com.melrefen.airlines.repo.login;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melrefen.airlines.repo.common.HnaApiService;

public final class ThirdLoginBindRepo_Factory implements Factory<ThirdLoginBindRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public ThirdLoginBindRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public ThirdLoginBindRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static ThirdLoginBindRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new ThirdLoginBindRepo_Factory(hnaApiServiceProvider);
  }

  public static ThirdLoginBindRepo newInstance(HnaApiService hnaApiService) {
    return new ThirdLoginBindRepo(hnaApiService);
  }
}

/*
 * Supplies ThirdLoginBindRepo instances for injection by resolving an HnaApiService through its
 * provider and passing it to the repo constructor.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdLoginBindRepo_Factory implements Factory<ThirdLoginBindRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public ThirdLoginBindRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final ThirdLoginBindRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static ThirdLoginBindRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new ThirdLoginBindRepo_Factory(hnaApiServiceProvider);
  }

  /**
   * Static path that get() uses, and that callers can use directly when they already hold a
   * service and need no provider.
   */
  public static ThirdLoginBindRepo newInstance(HnaApiService hnaApiService) {
    return new ThirdLoginBindRepo(hnaApiService);
  }
}

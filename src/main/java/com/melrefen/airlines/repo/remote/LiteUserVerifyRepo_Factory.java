/*
 * Supplies LiteUserVerifyRepo instances for injection by fetching an HnaApiService from its
 * provider and handing it to the repo constructor.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiteUserVerifyRepo_Factory implements Factory<LiteUserVerifyRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public LiteUserVerifyRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final LiteUserVerifyRepo get() {
    // Nothing is cached here: every get() call resolves the provider again and returns a new
    // LiteUserVerifyRepo.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static LiteUserVerifyRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new LiteUserVerifyRepo_Factory(hnaApiServiceProvider);
  }

  public static LiteUserVerifyRepo newInstance(HnaApiService hnaApiService) {
    return new LiteUserVerifyRepo(hnaApiService);
  }
}

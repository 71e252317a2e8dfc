/*
 * Builds LiteUserSendCodeRepo objects for dependency injection by pulling an HnaApiService from
 * the stored provider and passing it to the repo's constructor.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiteUserSendCodeRepo_Factory implements Factory<LiteUserSendCodeRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public LiteUserSendCodeRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final LiteUserSendCodeRepo get() {
    // Each call asks the provider for a service and builds a new repo, so this factory keeps no
    // repo instance between calls.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static LiteUserSendCodeRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new LiteUserSendCodeRepo_Factory(hnaApiServiceProvider);
  }

  public static LiteUserSendCodeRepo newInstance(HnaApiService hnaApiService) {
    return new LiteUserSendCodeRepo(hnaApiService);
  }
}

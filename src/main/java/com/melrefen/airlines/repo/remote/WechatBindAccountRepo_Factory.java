/*
 * Builds WechatBindAccountRepo objects for injection by getting an HnaApiService from the stored
 * provider and giving it to the repo constructor.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WechatBindAccountRepo_Factory implements Factory<WechatBindAccountRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public WechatBindAccountRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final WechatBindAccountRepo get() {
    // Each get() call resolves the provider again and constructs a new repo; this factory holds no
    // instance between calls.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static WechatBindAccountRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new WechatBindAccountRepo_Factory(hnaApiServiceProvider);
  }

  public static WechatBindAccountRepo newInstance(HnaApiService hnaApiService) {
    return new WechatBindAccountRepo(hnaApiService);
  }
}

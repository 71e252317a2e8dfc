/*
 * Produces HeartBeatRepo objects backed by an HnaApiService. The constructor only stores the
 * service provider; get() resolves it and calls newInstance, which builds a new repo each time.
 * Because nothing is memoised here, two get() calls give two repos, though both may receive the
 * same service if the provider returns one shared instance.
 */
package com.melrefen.airlines.repo.config;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HeartBeatRepo_Factory implements Factory<HeartBeatRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public HeartBeatRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public HeartBeatRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static HeartBeatRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new HeartBeatRepo_Factory(hnaApiServiceProvider);
  }

  public static HeartBeatRepo newInstance(HnaApiService hnaApiService) {
    return new HeartBeatRepo(hnaApiService);
  }
}

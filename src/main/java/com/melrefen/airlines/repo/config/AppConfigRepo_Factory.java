/*
 * Creates AppConfigRepo objects around an HnaApiService. The service provider is stored unresolved
 * and only called inside get(), which then delegates to newInstance. No result is kept, so each
 * get() builds a separate repo. The static create and newInstance let callers build the factory
 * from a provider, or the repo from a ready service.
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
public final class AppConfigRepo_Factory implements Factory<AppConfigRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public AppConfigRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public AppConfigRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static AppConfigRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new AppConfigRepo_Factory(hnaApiServiceProvider);
  }

  public static AppConfigRepo newInstance(HnaApiService hnaApiService) {
    return new AppConfigRepo(hnaApiService);
  }
}

/*
 * Creates CmsConfigRepo objects, the type that CmsManager_Factory takes as its first dependency.
 * get() resolves an HnaApiService from the stored provider at call time, and newInstance wraps it
 * in a new repo. Because nothing is cached here, each call returns a different CmsConfigRepo.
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
public final class CmsConfigRepo_Factory implements Factory<CmsConfigRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public CmsConfigRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public CmsConfigRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static CmsConfigRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new CmsConfigRepo_Factory(hnaApiServiceProvider);
  }

  public static CmsConfigRepo newInstance(HnaApiService hnaApiService) {
    return new CmsConfigRepo(hnaApiService);
  }
}

/*
 * Dagger factory that wraps an HnaApiService in a new H5VersionRepo. get reads the service from
 * its provider and passes it to newInstance. The empty scope metadata means no scope is declared,
 * and each get returns a new repo.
 */
package com.melrefen.airlines.h5.pkg;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class H5VersionRepo_Factory implements Factory<H5VersionRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public H5VersionRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public H5VersionRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static H5VersionRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new H5VersionRepo_Factory(hnaApiServiceProvider);
  }

  /**
   * Builds a repo directly from a service, with no provider involved.
   */
  public static H5VersionRepo newInstance(HnaApiService hnaApiService) {
    return new H5VersionRepo(hnaApiService);
  }
}

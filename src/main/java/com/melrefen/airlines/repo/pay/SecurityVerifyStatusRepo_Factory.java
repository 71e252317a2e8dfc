/*
 * Supplies SecurityVerifyStatusRepo instances to Dagger. The constructor and create keep an
 * HnaApiService provider, and get asks that provider for a service each time it runs. newInstance
 * wraps the service in a new repo, so no repo instance is cached here.
 */
package com.melrefen.airlines.repo.pay;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SecurityVerifyStatusRepo_Factory implements Factory<SecurityVerifyStatusRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public SecurityVerifyStatusRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  public static SecurityVerifyStatusRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new SecurityVerifyStatusRepo_Factory(hnaApiServiceProvider);
  }

  public static SecurityVerifyStatusRepo newInstance(HnaApiService hnaApiService) {
    return new SecurityVerifyStatusRepo(hnaApiService);
  }

  @Override
  public SecurityVerifyStatusRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }
}

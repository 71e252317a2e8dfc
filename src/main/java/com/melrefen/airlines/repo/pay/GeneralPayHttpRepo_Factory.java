/*
 * Dagger factory that creates GeneralPayHttpRepo objects. Each repo gets the HnaApiService that
 * the stored provider returns at the moment get is called. create and the constructor only store
 * that provider, and newInstance builds the repo directly from a service already in hand.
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
public final class GeneralPayHttpRepo_Factory implements Factory<GeneralPayHttpRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public GeneralPayHttpRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  public static GeneralPayHttpRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new GeneralPayHttpRepo_Factory(hnaApiServiceProvider);
  }

  public static GeneralPayHttpRepo newInstance(HnaApiService hnaApiService) {
    return new GeneralPayHttpRepo(hnaApiService);
  }

  @Override
  public GeneralPayHttpRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }
}

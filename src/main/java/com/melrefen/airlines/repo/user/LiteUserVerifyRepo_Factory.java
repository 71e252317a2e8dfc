/*
 * Makes LiteUserVerifyRepo objects whose only input is an HnaApiService drawn from a stored
 * provider. get resolves the provider and forwards the service to newInstance, which calls the
 * constructor directly.
 */
package com.melrefen.airlines.repo.user;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LiteUserVerifyRepo_Factory implements Factory<LiteUserVerifyRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public LiteUserVerifyRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public LiteUserVerifyRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static LiteUserVerifyRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new LiteUserVerifyRepo_Factory(hnaApiServiceProvider);
  }

  // Usable without a factory when a service is already in hand; it keeps no reference of its own.
  public static LiteUserVerifyRepo newInstance(HnaApiService hnaApiService) {
    return new LiteUserVerifyRepo(hnaApiService);
  }
}

/*
 * Produces LiteUserFaceRealNameAuthRepo objects for Dagger, each wrapping the HnaApiService that
 * the stored provider returns. Callers either get a factory from create and call get, or pass a
 * service straight to newInstance; both routes reach the same constructor.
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
public final class LiteUserFaceRealNameAuthRepo_Factory implements Factory<LiteUserFaceRealNameAuthRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public LiteUserFaceRealNameAuthRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  // The provider is consulted once per call, so a provider that returns new services gives each
  // repo its own.
  @Override
  public LiteUserFaceRealNameAuthRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static LiteUserFaceRealNameAuthRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new LiteUserFaceRealNameAuthRepo_Factory(hnaApiServiceProvider);
  }

  public static LiteUserFaceRealNameAuthRepo newInstance(HnaApiService hnaApiService) {
    return new LiteUserFaceRealNameAuthRepo(hnaApiService);
  }
}

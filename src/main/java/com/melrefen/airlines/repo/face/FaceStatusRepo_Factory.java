/*
 * Creates FaceStatusRepo objects from an HnaApiService. The provider is stored untouched and only
 * called in get(), which forwards the service to newInstance for construction. With no caching in
 * this class, each get() returns a new FaceStatusRepo.
 */
package com.melrefen.airlines.repo.face;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FaceStatusRepo_Factory implements Factory<FaceStatusRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public FaceStatusRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FaceStatusRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FaceStatusRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new FaceStatusRepo_Factory(hnaApiServiceProvider);
  }

  public static FaceStatusRepo newInstance(HnaApiService hnaApiService) {
    return new FaceStatusRepo(hnaApiService);
  }
}

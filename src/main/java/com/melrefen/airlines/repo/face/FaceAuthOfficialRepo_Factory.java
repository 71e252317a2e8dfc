/*
 * Supplies FaceAuthOfficialRepo objects from an HnaApiService. The provider is kept unresolved
 * until get(), which fetches the service and builds a new repo through newInstance, so every call
 * produces a distinct repo. Callers holding a service can skip the provider and call newInstance
 * directly.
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
public final class FaceAuthOfficialRepo_Factory implements Factory<FaceAuthOfficialRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public FaceAuthOfficialRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FaceAuthOfficialRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FaceAuthOfficialRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new FaceAuthOfficialRepo_Factory(hnaApiServiceProvider);
  }

  public static FaceAuthOfficialRepo newInstance(HnaApiService hnaApiService) {
    return new FaceAuthOfficialRepo(hnaApiService);
  }
}

/*
 * Supplies FaceAuthLightUserRepo objects built around an HnaApiService. get() resolves the service
 * provider on every call and hands the value to newInstance. The static create and newInstance
 * methods build the factory from a provider, or the repo from a service already in hand. No repo
 * is cached here.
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
public final class FaceAuthLightUserRepo_Factory implements Factory<FaceAuthLightUserRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public FaceAuthLightUserRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FaceAuthLightUserRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FaceAuthLightUserRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new FaceAuthLightUserRepo_Factory(hnaApiServiceProvider);
  }

  public static FaceAuthLightUserRepo newInstance(HnaApiService hnaApiService) {
    return new FaceAuthLightUserRepo(hnaApiService);
  }
}

/*
 * Creates FaceAuthRepo objects around an HnaApiService. get() resolves the stored provider on each
 * call, then newInstance runs the constructor, so repeated calls return separate repos. create
 * wraps a provider in a new factory without touching it, deferring any lookup until get().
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
public final class FaceAuthRepo_Factory implements Factory<FaceAuthRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public FaceAuthRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FaceAuthRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FaceAuthRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new FaceAuthRepo_Factory(hnaApiServiceProvider);
  }

  public static FaceAuthRepo newInstance(HnaApiService hnaApiService) {
    return new FaceAuthRepo(hnaApiService);
  }
}

/*
 * Supplies FaceAuthForgetPwdRepo objects, each wrapping the HnaApiService the graph currently
 * provides. Construction stores the provider without calling it; get() calls it and passes the
 * result to newInstance. As a result, any failure from the service provider surfaces only when
 * get() runs, and every call creates a new repo.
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
public final class FaceAuthForgetPwdRepo_Factory implements Factory<FaceAuthForgetPwdRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public FaceAuthForgetPwdRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FaceAuthForgetPwdRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FaceAuthForgetPwdRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new FaceAuthForgetPwdRepo_Factory(hnaApiServiceProvider);
  }

  public static FaceAuthForgetPwdRepo newInstance(HnaApiService hnaApiService) {
    return new FaceAuthForgetPwdRepo(hnaApiService);
  }
}

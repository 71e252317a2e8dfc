/*
 * Creates VerifyCodeSendRepo instances from an HnaApiService, reading that service from the
 * provider kept in the one final field. The metadata annotations carry no scope or qualifier, so
 * nothing here limits how many repos exist.
 */
package com.melrefen.airlines.repo.smscode;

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
public final class VerifyCodeSendRepo_Factory implements Factory<VerifyCodeSendRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public VerifyCodeSendRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  // Resolves the provider, then delegates to newInstance, giving a new repo each time it is
  // called.
  @Override
  public VerifyCodeSendRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static VerifyCodeSendRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new VerifyCodeSendRepo_Factory(hnaApiServiceProvider);
  }

  public static VerifyCodeSendRepo newInstance(HnaApiService hnaApiService) {
    return new VerifyCodeSendRepo(hnaApiService);
  }
}

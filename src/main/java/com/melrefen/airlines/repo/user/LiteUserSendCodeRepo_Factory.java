/*
 * Wires an HnaApiService into a new LiteUserSendCodeRepo, with the service read from a provider
 * fixed when the factory is built. No scope is recorded in the metadata, so each request yields a
 * separate repo.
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
public final class LiteUserSendCodeRepo_Factory implements Factory<LiteUserSendCodeRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public LiteUserSendCodeRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public LiteUserSendCodeRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  // Static entry used to obtain a factory; it only stores the provider, which is not queried until
  // get runs.
  public static LiteUserSendCodeRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new LiteUserSendCodeRepo_Factory(hnaApiServiceProvider);
  }

  public static LiteUserSendCodeRepo newInstance(HnaApiService hnaApiService) {
    return new LiteUserSendCodeRepo(hnaApiService);
  }
}

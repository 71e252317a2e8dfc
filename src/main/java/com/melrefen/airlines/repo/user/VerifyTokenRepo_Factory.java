/*
 * Supplies VerifyTokenRepo instances to Dagger by pulling an HnaApiService from the provider
 * passed to create or the constructor. The factory holds no state apart from that provider, so one
 * factory can serve many get calls.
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
public final class VerifyTokenRepo_Factory implements Factory<VerifyTokenRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public VerifyTokenRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  // Returns a newly constructed repo on every call rather than a shared one.
  @Override
  public VerifyTokenRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static VerifyTokenRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new VerifyTokenRepo_Factory(hnaApiServiceProvider);
  }

  public static VerifyTokenRepo newInstance(HnaApiService hnaApiService) {
    return new VerifyTokenRepo(hnaApiService);
  }
}

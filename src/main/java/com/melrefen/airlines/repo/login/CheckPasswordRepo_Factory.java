/*
 * Dagger factory that builds CheckPasswordRepo objects around an HnaApiService taken from the
 * injected provider. No scope is recorded, so each get asks the provider for a service and
 * constructs a fresh repo through newInstance. create just stores the provider.
 */
package com.melrefen.airlines.repo.login;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CheckPasswordRepo_Factory implements Factory<CheckPasswordRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public CheckPasswordRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public CheckPasswordRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static CheckPasswordRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new CheckPasswordRepo_Factory(hnaApiServiceProvider);
  }

  // Static, so it can be called directly when a service is already at hand, skipping the provider.
  public static CheckPasswordRepo newInstance(HnaApiService apiService) {
    return new CheckPasswordRepo(apiService);
  }
}

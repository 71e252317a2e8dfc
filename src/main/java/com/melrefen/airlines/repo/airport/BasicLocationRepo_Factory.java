/*
 * Creates BasicLocationRepo objects for Dagger, each wrapping an HnaApiService taken from the
 * provider when get() is called. The binding has no scope, so every call builds a new repository.
 * The static newInstance serves callers that already hold a service.
 */
package com.melrefen.airlines.repo.airport;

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
public final class BasicLocationRepo_Factory implements Factory<BasicLocationRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public BasicLocationRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public BasicLocationRepo get() {
    // The service is looked up here and not in the constructor, so building this factory never
    // requests the service.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static BasicLocationRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new BasicLocationRepo_Factory(hnaApiServiceProvider);
  }

  public static BasicLocationRepo newInstance(HnaApiService hnaApiService) {
    return new BasicLocationRepo(hnaApiService);
  }
}

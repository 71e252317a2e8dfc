/*
 * Builds FamilyAccountRepo objects for Dagger. create() wraps a provider of HnaApiService, and
 * each get() asks that provider for a service and passes it to newInstance, which calls the repo
 * constructor.
 */
package com.melrefen.airlines.repo.family;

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
public final class FamilyAccountRepo_Factory implements Factory<FamilyAccountRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public FamilyAccountRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public FamilyAccountRepo get() {
    // Nothing is cached here: every call constructs a new repo, and whether the service is shared
    // depends on how its provider was bound.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static FamilyAccountRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new FamilyAccountRepo_Factory(hnaApiServiceProvider);
  }

  public static FamilyAccountRepo newInstance(HnaApiService hnaApiService) {
    return new FamilyAccountRepo(hnaApiService);
  }
}

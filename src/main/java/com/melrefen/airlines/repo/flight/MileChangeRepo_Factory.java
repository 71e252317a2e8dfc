/*
 * Builds MileChangeRepo objects for Dagger from a provider of HnaApiService. The component gets
 * the factory through create(), and each get() asks the provider for a service and passes it to
 * newInstance, which invokes the repo constructor.
 */
package com.melrefen.airlines.repo.flight;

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
public final class MileChangeRepo_Factory implements Factory<MileChangeRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public MileChangeRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public MileChangeRepo get() {
    // Constructs a new repo on every call; this factory keeps no instance of its own.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static MileChangeRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new MileChangeRepo_Factory(hnaApiServiceProvider);
  }

  public static MileChangeRepo newInstance(HnaApiService hnaApiService) {
    return new MileChangeRepo(hnaApiService);
  }
}

/*
 * Builds QueryHotDestCityHttpRepo objects for Dagger from a provider of HnaApiService. create()
 * stores the provider, and each get() asks it for a service and passes that to newInstance, which
 * invokes the repo constructor.
 */
package com.melrefen.airlines.repo.hotsale;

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
public final class QueryHotDestCityHttpRepo_Factory implements Factory<QueryHotDestCityHttpRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public QueryHotDestCityHttpRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public QueryHotDestCityHttpRepo get() {
    // No instance is cached here, so each call yields a new repo; the service it receives is
    // whatever the provider hands out.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static QueryHotDestCityHttpRepo_Factory create(
      Provider<HnaApiService> hnaApiServiceProvider) {
    return new QueryHotDestCityHttpRepo_Factory(hnaApiServiceProvider);
  }

  public static QueryHotDestCityHttpRepo newInstance(HnaApiService hnaApiService) {
    return new QueryHotDestCityHttpRepo(hnaApiService);
  }
}

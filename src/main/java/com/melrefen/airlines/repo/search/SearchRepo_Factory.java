/*
 * Supplies SearchRepo objects through Dagger's Factory interface, drawing the one HnaApiService
 * argument from a stored provider. The static create wraps a provider in a factory, and
 * newInstance lets code build a repo from a service it already holds.
 */
package com.melrefen.airlines.repo.search;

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
public final class SearchRepo_Factory implements Factory<SearchRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public SearchRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  // Nothing is cached: each call resolves the provider again and constructs another SearchRepo.
  @Override
  public SearchRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static SearchRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new SearchRepo_Factory(hnaApiServiceProvider);
  }

  public static SearchRepo newInstance(HnaApiService hnaApiService) {
    return new SearchRepo(hnaApiService);
  }
}

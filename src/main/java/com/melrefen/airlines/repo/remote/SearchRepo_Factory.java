/*
 * Builds SearchRepo objects for dependency injection, getting the HnaApiService the repo needs
 * from the provider held in its field.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchRepo_Factory implements Factory<SearchRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public SearchRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final SearchRepo get() {
    // The provider is read only here, on each call, and each call returns a new SearchRepo.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static SearchRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new SearchRepo_Factory(hnaApiServiceProvider);
  }

  public static SearchRepo newInstance(HnaApiService hnaApiService) {
    return new SearchRepo(hnaApiService);
  }
}

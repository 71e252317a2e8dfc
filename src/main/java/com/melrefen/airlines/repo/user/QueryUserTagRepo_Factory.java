/*
 * Supplies QueryUserTagRepo objects for Dagger injection. get asks the stored HnaApiService
 * provider for a service each time and passes it to newInstance, which always constructs a new
 * repository.
 */
package com.melrefen.airlines.repo.user;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.melrefen.airlines.repo.common.HnaApiService;

public final class QueryUserTagRepo_Factory implements Factory<QueryUserTagRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public QueryUserTagRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public QueryUserTagRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static QueryUserTagRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new QueryUserTagRepo_Factory(hnaApiServiceProvider);
  }

  public static QueryUserTagRepo newInstance(HnaApiService hnaApiService) {
    return new QueryUserTagRepo(hnaApiService);
  }
}

/*
 * Creates NewsRepo objects for injection, resolving the HnaApiService dependency through the
 * provider held in its only field.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsRepo_Factory implements Factory<NewsRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public NewsRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final NewsRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static NewsRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new NewsRepo_Factory(hnaApiServiceProvider);
  }

  /**
   * Builds a NewsRepo straight from a service that has already been resolved, skipping the
   * provider; get() delegates here.
   */
  public static NewsRepo newInstance(HnaApiService hnaApiService) {
    return new NewsRepo(hnaApiService);
  }
}

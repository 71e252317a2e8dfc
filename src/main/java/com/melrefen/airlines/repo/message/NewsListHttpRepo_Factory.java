/*
 * Dagger factory that builds NewsListHttpRepo objects around an HnaApiService from the injected
 * provider. No scope is recorded, so every get asks the provider for a service and returns a fresh
 * repo made by newInstance. create only stores the provider.
 */
package com.melrefen.airlines.repo.message;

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
public final class NewsListHttpRepo_Factory implements Factory<NewsListHttpRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public NewsListHttpRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public NewsListHttpRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static NewsListHttpRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new NewsListHttpRepo_Factory(hnaApiServiceProvider);
  }

  // Static, so it can be called directly with an existing service, skipping the provider.
  public static NewsListHttpRepo newInstance(HnaApiService apiService) {
    return new NewsListHttpRepo(apiService);
  }
}

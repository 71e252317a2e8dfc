/*
 * Builds ReceiptListRepo instances for Dagger from one HnaApiService provider. get() resolves the
 * provider on every call and hands the service to newInstance, so nothing is cached here and each
 * call returns a new repo.
 */
package com.melrefen.airlines.repo.book;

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
public final class ReceiptListRepo_Factory implements Factory<ReceiptListRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public ReceiptListRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public ReceiptListRepo get() {
    // The provider is queried on each call, so any scoping of the service is decided by whoever
    // supplied the provider.
    return newInstance(hnaApiServiceProvider.get());
  }

  public static ReceiptListRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new ReceiptListRepo_Factory(hnaApiServiceProvider);
  }

  public static ReceiptListRepo newInstance(HnaApiService hnaApiService) {
    return new ReceiptListRepo(hnaApiService);
  }
}

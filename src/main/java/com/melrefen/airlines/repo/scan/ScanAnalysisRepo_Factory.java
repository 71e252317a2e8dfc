/*
 * Builds ScanAnalysisRepo objects for Dagger. The only dependency is an HnaApiService, taken from
 * the provider given at construction. get and the static newInstance end in the same constructor
 * call, so both paths build the repo the same way.
 */
package com.melrefen.airlines.repo.scan;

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
public final class ScanAnalysisRepo_Factory implements Factory<ScanAnalysisRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public ScanAnalysisRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  // Asks the provider for a service on each call and builds a fresh repo; no instance is kept
  // here.
  @Override
  public ScanAnalysisRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static ScanAnalysisRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new ScanAnalysisRepo_Factory(hnaApiServiceProvider);
  }

  public static ScanAnalysisRepo newInstance(HnaApiService hnaApiService) {
    return new ScanAnalysisRepo(hnaApiService);
  }
}

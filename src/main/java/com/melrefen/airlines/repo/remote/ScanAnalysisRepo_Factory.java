/*
 * Produces ScanAnalysisRepo instances for injection, resolving an HnaApiService from the stored
 * provider whenever a repo is requested.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanAnalysisRepo_Factory implements Factory<ScanAnalysisRepo> {
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public ScanAnalysisRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final ScanAnalysisRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  /**
   * The static create() and the public constructor do the same thing: both only store the provider
   * and put off any service lookup until get().
   */
  public static ScanAnalysisRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new ScanAnalysisRepo_Factory(hnaApiServiceProvider);
  }

  public static ScanAnalysisRepo newInstance(HnaApiService hnaApiService) {
    return new ScanAnalysisRepo(hnaApiService);
  }
}

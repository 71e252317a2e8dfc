/*
 * Creates VerifyCodeSendRepo objects for injection, with the HnaApiService dependency coming from
 * the provider stored in this factory.
 */
package com.melrefen.airlines.repo.remote;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyCodeSendRepo_Factory implements Factory<VerifyCodeSendRepo> {
  /**
   * The constructor does not consult this provider; it is read only inside get(), once for each
   * repo built.
   */
  private final Provider<HnaApiService> hnaApiServiceProvider;

  public VerifyCodeSendRepo_Factory(Provider<HnaApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public final VerifyCodeSendRepo get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static VerifyCodeSendRepo_Factory create(Provider<HnaApiService> hnaApiServiceProvider) {
    return new VerifyCodeSendRepo_Factory(hnaApiServiceProvider);
  }

  public static VerifyCodeSendRepo newInstance(HnaApiService hnaApiService) {
    return new VerifyCodeSendRepo(hnaApiService);
  }
}

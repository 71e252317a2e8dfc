/*
 * Supplies PaySendCodeDataSource objects to Dagger from an EyeApiService provider. The factory
 * holds only the provider, and get resolves one service per call and routes it through
 * newInstance. Code outside the graph can also call newInstance directly with a service it already
 * has.
 */
package com.melrefen.airlines.data.repo.pay;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PaySendCodeDataSource_Factory implements Factory<PaySendCodeDataSource> {
  /**
   * Set once in the constructor and never replaced, so the factory does not change after create.
   */
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public PaySendCodeDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public PaySendCodeDataSource get() {
    return newInstance(eyeApiServiceProvider.get());
  }

  public static PaySendCodeDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new PaySendCodeDataSource_Factory(eyeApiServiceProvider);
  }

  public static PaySendCodeDataSource newInstance(EyeApiService eyeApiService) {
    return new PaySendCodeDataSource(eyeApiService);
  }
}

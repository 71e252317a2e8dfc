/*
 * Dagger factory for RiskInterceptor. Its single dependency, a RiskWrapper, is fetched from its
 * provider on each get call, so each call yields a new interceptor. create merely wraps the
 * provider.
 */
package com.melrefen.airlines.common.risk;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RiskInterceptor_Factory implements Factory<RiskInterceptor> {
  private final Provider<RiskWrapper> riskWrapperProvider;

  public RiskInterceptor_Factory(Provider<RiskWrapper> riskWrapperProvider) {
    this.riskWrapperProvider = riskWrapperProvider;
  }

  @Override
  public RiskInterceptor get() {
    return newInstance(riskWrapperProvider.get());
  }

  public static RiskInterceptor_Factory create(Provider<RiskWrapper> riskWrapperProvider) {
    return new RiskInterceptor_Factory(riskWrapperProvider);
  }

  // Static route for building an interceptor from an existing RiskWrapper without a provider.
  public static RiskInterceptor newInstance(RiskWrapper riskWrapper) {
    return new RiskInterceptor(riskWrapper);
  }
}

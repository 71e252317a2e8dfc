/*
 * Provides RiskControlApiService by handing AppModule an OkHttpClient from the
 * RiskOkHttpClient-qualified binding, which is the client built with fewer interceptors than the
 * native one. Each get() resolves that client and forwards it to the static
 * provideRiskControlApiService, where a null service becomes a NullPointerException. The Singleton
 * scope is recorded only as metadata, and this class holds no cached service.
 */
package com.melrefen.airlines.di;

import com.melrefen.airlines.api.risk.RiskControlApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.RiskOkHttpClient")
@DaggerGenerated
public final class AppModule_ProvideRiskControlApiServiceFactory implements Factory<RiskControlApiService> {
  private final AppModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRiskControlApiServiceFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public RiskControlApiService get() {
    // The client is requested from its provider each time get() runs.
    return provideRiskControlApiService(module, okHttpClientProvider.get());
  }

  public static AppModule_ProvideRiskControlApiServiceFactory create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRiskControlApiServiceFactory(module, okHttpClientProvider);
  }

  public static RiskControlApiService provideRiskControlApiService(AppModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideRiskControlApiService(okHttpClient));
  }
}

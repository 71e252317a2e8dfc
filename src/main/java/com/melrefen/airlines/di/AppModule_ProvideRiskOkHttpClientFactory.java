/*
 * Builds the RiskOkHttpClient-qualified OkHttpClient from AppModule using an application Context,
 * the common and filter interceptors, and the inspector network interceptor factory. Unlike the
 * native client factory, it receives no AppCommonInterceptor, ApiResponseInterceptor or
 * ApiInterceptor, so those three are not available to the module when it builds this client. Each
 * get() resolves the four providers and passes them, with the module, to the static
 * provideRiskOkHttpClient, which throws NullPointerException on a null result. No caching happens
 * in this class.
 */
package com.melrefen.airlines.di;

import android.content.Context;

import com.melrefen.airlines.inspector.InspectorNetworkInterceptorFactory;
import com.melrefen.airlines.repo.common.ApiCommonInterceptor;
import com.melrefen.airlines.repo.common.filter.ApiFilterInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.melrefen.airlines.api.RiskOkHttpClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class AppModule_ProvideRiskOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  // Resolved under the ApplicationContext qualifier from the metadata.
  private final Provider<Context> contextProvider;

  private final Provider<ApiCommonInterceptor> apiCommonInterceptorProvider;

  private final Provider<ApiFilterInterceptor> apiFilterInterceptorProvider;

  private final Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider;

  public AppModule_ProvideRiskOkHttpClientFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<ApiFilterInterceptor> apiFilterInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiCommonInterceptorProvider = apiCommonInterceptorProvider;
    this.apiFilterInterceptorProvider = apiFilterInterceptorProvider;
    this.networkInterceptorFactoryProvider = networkInterceptorFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so a failing provider stops the ones after it and no
    // client is created.
    return provideRiskOkHttpClient(module, contextProvider.get(), apiCommonInterceptorProvider.get(), apiFilterInterceptorProvider.get(), networkInterceptorFactoryProvider.get());
  }

  public static AppModule_ProvideRiskOkHttpClientFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<ApiFilterInterceptor> apiFilterInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    return new AppModule_ProvideRiskOkHttpClientFactory(module, contextProvider, apiCommonInterceptorProvider, apiFilterInterceptorProvider, networkInterceptorFactoryProvider);
  }

  // Static, so a caller that already holds the module and the dependencies can build the client
  // without a factory instance; the arguments go to the module in the order shown.
  public static OkHttpClient provideRiskOkHttpClient(AppModule instance, Context context,
      ApiCommonInterceptor apiCommonInterceptor, ApiFilterInterceptor apiFilterInterceptor,
      InspectorNetworkInterceptorFactory networkInterceptorFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideRiskOkHttpClient(context, apiCommonInterceptor, apiFilterInterceptor, networkInterceptorFactory));
  }
}

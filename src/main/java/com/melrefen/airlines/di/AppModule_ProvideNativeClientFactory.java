/*
 * Builds the NativeOkHttpClient-qualified OkHttpClient from AppModule, handing it an application
 * Context, five interceptors and an inspector network interceptor factory. The component supplies
 * one Provider per dependency through create or the constructor. Then get() resolves all seven and
 * forwards them, with the module, to the static provideNativeClient, which rejects a null result.
 * The Singleton scope appears only as metadata: this class caches nothing, so each direct get()
 * asks the module for a client again.
 */
package com.melrefen.airlines.di;

import android.content.Context;

import com.melrefen.airlines.inspector.InspectorNetworkInterceptorFactory;
import com.melrefen.airlines.repo.common.ApiCommonInterceptor;
import com.melrefen.airlines.repo.common.ApiInterceptor;
import com.melrefen.airlines.repo.common.AppCommonInterceptor;
import com.melrefen.airlines.repo.common.filter.ApiFilterInterceptor;
import com.melrefen.airlines.repo.common.filter.ApiResponseInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.melrefen.airlines.api.NativeOkHttpClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class AppModule_ProvideNativeClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  // Resolved under the ApplicationContext qualifier listed in the metadata, so it yields the
  // application-wide Context rather than an activity's.
  private final Provider<Context> contextProvider;

  // The five interceptor providers are held separately, and get() pairs each with the matching
  // parameter of provideNativeClient by position, so swapping two of the same kind of argument
  // would go unnoticed only if their types matched.
  private final Provider<ApiCommonInterceptor> apiCommonInterceptorProvider;

  private final Provider<AppCommonInterceptor> appCommonInterceptorProvider;

  private final Provider<ApiResponseInterceptor> apiResponseInterceptorProvider;

  private final Provider<ApiFilterInterceptor> apiFilterInterceptorProvider;

  private final Provider<ApiInterceptor> apiInterceptorProvider;

  // Holds a factory rather than an interceptor, so building the actual network interceptor is left
  // to the AppModule method.
  private final Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider;

  public AppModule_ProvideNativeClientFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<AppCommonInterceptor> appCommonInterceptorProvider,
      Provider<ApiResponseInterceptor> apiResponseInterceptorProvider,
      Provider<ApiFilterInterceptor> apiFilterInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiCommonInterceptorProvider = apiCommonInterceptorProvider;
    this.appCommonInterceptorProvider = appCommonInterceptorProvider;
    this.apiResponseInterceptorProvider = apiResponseInterceptorProvider;
    this.apiFilterInterceptorProvider = apiFilterInterceptorProvider;
    this.apiInterceptorProvider = apiInterceptorProvider;
    this.networkInterceptorFactoryProvider = networkInterceptorFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates the provider calls left to right, so if one throws, the later dependencies
    // are never requested and no client is built.
    return provideNativeClient(module, contextProvider.get(), apiCommonInterceptorProvider.get(), appCommonInterceptorProvider.get(), apiResponseInterceptorProvider.get(), apiFilterInterceptorProvider.get(), apiInterceptorProvider.get(), networkInterceptorFactoryProvider.get());
  }

  // Static alternative to the constructor with the same arguments; it checks nothing itself, so a
  // null provider only fails later, when get() calls it.
  public static AppModule_ProvideNativeClientFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<AppCommonInterceptor> appCommonInterceptorProvider,
      Provider<ApiResponseInterceptor> apiResponseInterceptorProvider,
      Provider<ApiFilterInterceptor> apiFilterInterceptorProvider,
      Provider<ApiInterceptor> apiInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    return new AppModule_ProvideNativeClientFactory(module, contextProvider, apiCommonInterceptorProvider, appCommonInterceptorProvider, apiResponseInterceptorProvider, apiFilterInterceptorProvider, apiInterceptorProvider, networkInterceptorFactoryProvider);
  }

  // Static so the component can call it without a factory instance. Arguments are passed to
  // provideNativeClient in the declared order. A null client throws NullPointerException. This
  // is the NativeOkHttpClient binding that Retrofit is built on.
  public static OkHttpClient provideNativeClient(AppModule instance, Context context,
      ApiCommonInterceptor apiCommonInterceptor, AppCommonInterceptor appCommonInterceptor,
      ApiResponseInterceptor apiResponseInterceptor, ApiFilterInterceptor apiFilterInterceptor,
      ApiInterceptor apiInterceptor, InspectorNetworkInterceptorFactory networkInterceptorFactory) {
    return Preconditions.checkNotNullFromProvides(instance.provideNativeClient(context, apiCommonInterceptor, appCommonInterceptor, apiResponseInterceptor, apiFilterInterceptor, apiInterceptor, networkInterceptorFactory));
  }
}

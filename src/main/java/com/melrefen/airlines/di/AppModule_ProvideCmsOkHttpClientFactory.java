/*
 * Produces the OkHttpClient marked with the CmsOkHttpClient qualifier by handing an application
 * Context, an ApiCommonInterceptor and an InspectorNetworkInterceptorFactory to
 * AppModule.provideCmsOkHttpClient. get() resolves the three providers in that order, while the
 * static helper can be called with ready objects and refuses a null client. The qualifier keeps
 * this client separate from the H5 and Native OkHttpClient bindings. Singleton scope is declared
 * in the metadata, yet the class stores no client, so each get() asks the module to build one
 * again.
 */
package com.melrefen.airlines.di;

import android.content.Context;

import com.melrefen.airlines.inspector.InspectorNetworkInterceptorFactory;
import com.melrefen.airlines.repo.common.ApiCommonInterceptor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.melrefen.airlines.api.CmsOkHttpClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class AppModule_ProvideCmsOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiCommonInterceptor> apiCommonInterceptorProvider;

  private final Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider;

  public AppModule_ProvideCmsOkHttpClientFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiCommonInterceptorProvider = apiCommonInterceptorProvider;
    this.networkInterceptorFactoryProvider = networkInterceptorFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // Any exception from a provider or from the module method propagates unchanged to the caller
    // of get().
    return provideCmsOkHttpClient(module, contextProvider.get(), apiCommonInterceptorProvider.get(), networkInterceptorFactoryProvider.get());
  }

  public static AppModule_ProvideCmsOkHttpClientFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    return new AppModule_ProvideCmsOkHttpClientFactory(module, contextProvider, apiCommonInterceptorProvider, networkInterceptorFactoryProvider);
  }

  public static OkHttpClient provideCmsOkHttpClient(AppModule instance, Context context,
      ApiCommonInterceptor apiCommonInterceptor,
      InspectorNetworkInterceptorFactory networkInterceptorFactory) {
    // The built client is null-checked; a null from the module becomes a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideCmsOkHttpClient(context, apiCommonInterceptor, networkInterceptorFactory));
  }
}

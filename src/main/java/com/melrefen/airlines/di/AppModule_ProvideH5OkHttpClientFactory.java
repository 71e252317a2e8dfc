/*
 * Builds the OkHttpClient marked with the H5OkHttpClient qualifier from an application Context and
 * four collaborators: an ApiCommonInterceptor, an ApiResponseInterceptor, an H5ApiInterceptor and
 * an InspectorNetworkInterceptorFactory. get() draws one value from each provider and passes all
 * five to provideH5OkHttpClient, which calls the matching AppModule method and rejects a null
 * client. It shares ApiCommonInterceptor and the inspector factory with the CMS client factory but
 * adds the response and H5 interceptors, and the qualifier keeps the two clients apart. The class
 * holds no client, so despite the Singleton scope each get() invokes the module again.
 */
package com.melrefen.airlines.di;

import android.content.Context;

import com.melrefen.airlines.inspector.InspectorNetworkInterceptorFactory;
import com.melrefen.airlines.repo.common.ApiCommonInterceptor;
import com.melrefen.airlines.repo.common.H5ApiInterceptor;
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
    "com.melrefen.airlines.api.H5OkHttpClient",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class AppModule_ProvideH5OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ApiCommonInterceptor> apiCommonInterceptorProvider;

  // Among the shown client factories, only this one takes a response interceptor; the CMS client
  // factory has none.
  private final Provider<ApiResponseInterceptor> apiResponseInterceptorProvider;

  // Also specific to this client; it is passed as the fourth argument, after the response
  // interceptor, to the module method.
  private final Provider<H5ApiInterceptor> h5ApiInterceptorProvider;

  private final Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider;

  public AppModule_ProvideH5OkHttpClientFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<ApiResponseInterceptor> apiResponseInterceptorProvider,
      Provider<H5ApiInterceptor> h5ApiInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiCommonInterceptorProvider = apiCommonInterceptorProvider;
    this.apiResponseInterceptorProvider = apiResponseInterceptorProvider;
    this.h5ApiInterceptorProvider = h5ApiInterceptorProvider;
    this.networkInterceptorFactoryProvider = networkInterceptorFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // Providers are resolved left to right, the context first and the network interceptor factory
    // last, before the module method runs.
    return provideH5OkHttpClient(module, contextProvider.get(), apiCommonInterceptorProvider.get(), apiResponseInterceptorProvider.get(), h5ApiInterceptorProvider.get(), networkInterceptorFactoryProvider.get());
  }

  public static AppModule_ProvideH5OkHttpClientFactory create(AppModule module,
      Provider<Context> contextProvider,
      Provider<ApiCommonInterceptor> apiCommonInterceptorProvider,
      Provider<ApiResponseInterceptor> apiResponseInterceptorProvider,
      Provider<H5ApiInterceptor> h5ApiInterceptorProvider,
      Provider<InspectorNetworkInterceptorFactory> networkInterceptorFactoryProvider) {
    return new AppModule_ProvideH5OkHttpClientFactory(module, contextProvider, apiCommonInterceptorProvider, apiResponseInterceptorProvider, h5ApiInterceptorProvider, networkInterceptorFactoryProvider);
  }

  public static OkHttpClient provideH5OkHttpClient(AppModule instance, Context context,
      ApiCommonInterceptor apiCommonInterceptor,
      ApiResponseInterceptor apiResponseInterceptor, H5ApiInterceptor h5ApiInterceptor,
      InspectorNetworkInterceptorFactory networkInterceptorFactory) {
    // The precondition turns a null client from the module into a NullPointerException instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideH5OkHttpClient(context, apiCommonInterceptor, apiResponseInterceptor, h5ApiInterceptor, networkInterceptorFactory));
  }
}

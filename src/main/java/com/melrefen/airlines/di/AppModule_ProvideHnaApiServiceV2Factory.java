/*
 * Supplies HnaApiServiceV2 from the OkHttpClient marked NativeOkHttpClient, calling
 * AppModule.provideHnaApiServiceV2 and refusing a null service. Because the qualifier selects that
 * client, neither the CMS nor the H5 client is used here. This class caches nothing despite the
 * Singleton scope in its metadata.
 */
package com.melrefen.airlines.di;

import com.melrefen.airlines.api.ms.HnaApiServiceV2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.NativeOkHttpClient")
@DaggerGenerated
public final class AppModule_ProvideHnaApiServiceV2Factory implements Factory<HnaApiServiceV2> {
  private final AppModule module;

  /**
   * Bound through the NativeOkHttpClient qualifier; the service is built on whatever client this
   * provider returns at each get().
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideHnaApiServiceV2Factory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public HnaApiServiceV2 get() {
    return provideHnaApiServiceV2(module, okHttpClientProvider.get());
  }

  public static AppModule_ProvideHnaApiServiceV2Factory create(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideHnaApiServiceV2Factory(module, okHttpClientProvider);
  }

  public static HnaApiServiceV2 provideHnaApiServiceV2(AppModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideHnaApiServiceV2(okHttpClient));
  }
}

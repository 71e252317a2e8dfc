/*
 * Creates the HnaApiService by passing a Retrofit instance from a provider to
 * AppModule.provideHnaApiService and rejecting a null result. The Retrofit input carries no
 * qualifier, unlike the V2 service, which is fed a qualified OkHttpClient directly. Each get()
 * asks for Retrofit and calls the module method again; the Singleton scope in the metadata is not
 * enforced by this class.
 */
package com.melrefen.airlines.di;

import com.melrefen.airlines.repo.common.HnaApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideHnaApiServiceFactory implements Factory<HnaApiService> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProvideHnaApiServiceFactory(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HnaApiService get() {
    return provideHnaApiService(module, retrofitProvider.get());
  }

  public static AppModule_ProvideHnaApiServiceFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideHnaApiServiceFactory(module, retrofitProvider);
  }

  public static HnaApiService provideHnaApiService(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideHnaApiService(retrofit));
  }
}

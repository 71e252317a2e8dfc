/*
 * Supplies an ActivityApiService by handing a Retrofit instance, fetched from its provider on each
 * get(), to ApiModule's provider method and rejecting a null result.
 */
package com.melrefen.airlines.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Singleton scope is only recorded here; this factory keeps no cached instance, so any caching
 * must come from whatever wraps it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideActivityApiServiceFactory implements Factory<ActivityApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideActivityApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ActivityApiService get() {
    return provideActivityApiService(retrofitProvider.get());
  }

  public static ApiModule_ProvideActivityApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideActivityApiServiceFactory(retrofitProvider);
  }

  // Static entry point usable without a factory instance; checkNotNullFromProvides throws
  // NullPointerException if the module returns null.
  public static ActivityApiService provideActivityApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideActivityApiService(retrofit));
  }
}

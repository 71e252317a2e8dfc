/*
 * Supplies a BasicApiService by passing the Retrofit instance from its provider to ApiModule's
 * provideBasicApiService and refusing a null result.
 */
package com.melrefen.airlines.api;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideBasicApiServiceFactory implements Factory<BasicApiService> {
  private final Provider<Retrofit> retrofitProvider;

  // Stores the provider without calling it, so Retrofit is resolved only when get() runs.
  public ApiModule_ProvideBasicApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BasicApiService get() {
    return provideBasicApiService(retrofitProvider.get());
  }

  public static ApiModule_ProvideBasicApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideBasicApiServiceFactory(retrofitProvider);
  }

  // Static form for callers that already hold a Retrofit; a null from the module is turned into a
  // NullPointerException.
  public static BasicApiService provideBasicApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBasicApiService(retrofit));
  }
}

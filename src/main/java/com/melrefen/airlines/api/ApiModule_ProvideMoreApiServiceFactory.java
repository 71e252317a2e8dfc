/*
 * Supplies a MoreApiService from Retrofit via ApiModule's provideMoreApiService, reading Retrofit
 * from the provider at each get() and rejecting null.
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
public final class ApiModule_ProvideMoreApiServiceFactory implements Factory<MoreApiService> {
  // Holds only the provider; Retrofit is fetched lazily, on every get() call.
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMoreApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MoreApiService get() {
    return provideMoreApiService(retrofitProvider.get());
  }

  public static ApiModule_ProvideMoreApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMoreApiServiceFactory(retrofitProvider);
  }

  // checkNotNullFromProvides makes a null return from the module fail with NullPointerException
  // instead of being injected.
  public static MoreApiService provideMoreApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideMoreApiService(retrofit));
  }
}

/*
 * Supplies a UserApiService, taking Retrofit from the provider on each get() and delegating to
 * ApiModule's provideUserApiService with a non-null check on the result.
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
 * Singleton scope is metadata here; this class caches nothing, so each get() makes a fresh module
 * call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideUserApiServiceFactory implements Factory<UserApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideUserApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserApiService get() {
    return provideUserApiService(retrofitProvider.get());
  }

  public static ApiModule_ProvideUserApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideUserApiServiceFactory(retrofitProvider);
  }

  // checkNotNullFromProvides throws NullPointerException if the module returns null rather than
  // passing it on.
  public static UserApiService provideUserApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideUserApiService(retrofit));
  }
}

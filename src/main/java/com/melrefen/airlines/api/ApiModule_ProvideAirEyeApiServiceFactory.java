/*
 * Builds an EyeApiService from the Retrofit instance obtained through the stored provider,
 * delegating construction to ApiModule's provideAirEyeApiService and rejecting null.
 */
package com.melrefen.airlines.api;

import com.melrefen.airlines.api.eye.EyeApiService;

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
public final class ApiModule_ProvideAirEyeApiServiceFactory implements Factory<EyeApiService> {
  // Retrofit is resolved through this provider only when get() runs, not at construction, so
  // creating the factory needs no Retrofit yet.
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAirEyeApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EyeApiService get() {
    return provideAirEyeApiService(retrofitProvider.get());
  }

  public static ApiModule_ProvideAirEyeApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAirEyeApiServiceFactory(retrofitProvider);
  }

  // Also callable directly with a ready Retrofit; a null from the module becomes a
  // NullPointerException rather than a null binding.
  public static EyeApiService provideAirEyeApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideAirEyeApiService(retrofit));
  }
}

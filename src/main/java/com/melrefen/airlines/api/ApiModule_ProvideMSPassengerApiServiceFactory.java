/*
 * Supplies an MSPassengerApiService by asking its provider for Retrofit on each get() and passing
 * it to ApiModule's provideMSPassengerApiService, with a null result rejected.
 */
package com.melrefen.airlines.api;

import com.melrefen.airlines.api.ms.MSPassengerApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Singleton scope is recorded here but not applied by this class, which keeps no instance between
 * calls.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideMSPassengerApiServiceFactory implements Factory<MSPassengerApiService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMSPassengerApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MSPassengerApiService get() {
    return provideMSPassengerApiService(retrofitProvider.get());
  }

  public static ApiModule_ProvideMSPassengerApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMSPassengerApiServiceFactory(retrofitProvider);
  }

  // Static path for callers already holding a Retrofit; throws NullPointerException when the
  // module returns null.
  public static MSPassengerApiService provideMSPassengerApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideMSPassengerApiService(retrofit));
  }
}

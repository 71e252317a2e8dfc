/*
 * Supplies a TripsApiService by passing Retrofit from its provider to ApiModule's
 * provideTripApiService and rejecting a null result.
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
public final class ApiModule_ProvideTripApiServiceFactory implements Factory<TripsApiService> {
  // Read only inside get(), so constructing the factory does not resolve Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideTripApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TripsApiService get() {
    // Calls provideTripApiService anew per get(); caching is left to the component.
    return provideTripApiService(retrofitProvider.get());
  }

  // Static creation method matching the constructor; nothing is resolved here.
  public static ApiModule_ProvideTripApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideTripApiServiceFactory(retrofitProvider);
  }

  // Static path for callers with a Retrofit in hand; a null from the module becomes a
  // NullPointerException.
  public static TripsApiService provideTripApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideTripApiService(retrofit));
  }
}

/*
 * Supplies a FlightApiService: get() pulls Retrofit from the stored provider and hands it to
 * ApiModule's provideFlightApiService, whose result must be non-null.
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
public final class ApiModule_ProvideFlightApiServiceFactory implements Factory<FlightApiService> {
  // Provider is kept unresolved until get(), so building the factory does not build Retrofit.
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideFlightApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FlightApiService get() {
    // Invokes provideFlightApiService on every call; the component supplies the singleton caching
    // recorded above.
    return provideFlightApiService(retrofitProvider.get());
  }

  // Static creation method equivalent to calling the constructor.
  public static ApiModule_ProvideFlightApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideFlightApiServiceFactory(retrofitProvider);
  }

  // Usable without a factory instance; a null module result surfaces as a NullPointerException.
  public static FlightApiService provideFlightApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideFlightApiService(retrofit));
  }
}

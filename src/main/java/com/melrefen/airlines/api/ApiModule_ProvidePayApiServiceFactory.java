/*
 * Builds a PayApiService from the provider's Retrofit instance through ApiModule's
 * providePayApiService and refuses a null result.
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
public final class ApiModule_ProvidePayApiServiceFactory implements Factory<PayApiService> {
  // Unresolved until get() runs, so the factory can be created before Retrofit exists.
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePayApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PayApiService get() {
    return providePayApiService(retrofitProvider.get());
  }

  // Equivalent to the constructor; the provider is stored, not invoked.
  public static ApiModule_ProvidePayApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePayApiServiceFactory(retrofitProvider);
  }

  // Throws NullPointerException via checkNotNullFromProvides if the module yields null.
  public static PayApiService providePayApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.providePayApiService(retrofit));
  }
}

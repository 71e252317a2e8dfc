/*
 * Builds CheckFoodPointEYEDataSource objects by pulling an EyeApiService from the provider it
 * holds and passing it to the data source's constructor. The service is requested only when get()
 * runs, not when the factory is made. No scope is recorded and nothing is cached, so every get()
 * returns a new data source.
 */
package com.melrefen.airlines.data.repo.order;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckFoodPointEYEDataSource_Factory implements Factory<CheckFoodPointEYEDataSource> {
  // Kept for the factory's whole lifetime and read again on every get(), so whether the same
  // service is shared is up to this provider.
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public CheckFoodPointEYEDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public CheckFoodPointEYEDataSource get() {
    // A null provider passed to the constructor is only noticed here, as a NullPointerException on
    // the first get().
    return newInstance(eyeApiServiceProvider.get());
  }

  public static CheckFoodPointEYEDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new CheckFoodPointEYEDataSource_Factory(eyeApiServiceProvider);
  }

  public static CheckFoodPointEYEDataSource newInstance(EyeApiService eyeApiService) {
    return new CheckFoodPointEYEDataSource(eyeApiService);
  }
}

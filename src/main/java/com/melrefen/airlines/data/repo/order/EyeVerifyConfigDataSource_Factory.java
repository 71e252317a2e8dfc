/*
 * Produces EyeVerifyConfigDataSource objects by reading an EyeApiService from the stored provider
 * each time get() is called and passing it to the constructor. The factory records no scope and
 * keeps no instance, so two get() calls give two distinct data sources.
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
public final class EyeVerifyConfigDataSource_Factory implements Factory<EyeVerifyConfigDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public EyeVerifyConfigDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public EyeVerifyConfigDataSource get() {
    // The provider is consulted here rather than in the constructor, so the service does not need
    // to exist when the factory is created.
    return newInstance(eyeApiServiceProvider.get());
  }

  public static EyeVerifyConfigDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new EyeVerifyConfigDataSource_Factory(eyeApiServiceProvider);
  }

  public static EyeVerifyConfigDataSource newInstance(EyeApiService eyeApiService) {
    return new EyeVerifyConfigDataSource(eyeApiService);
  }
}

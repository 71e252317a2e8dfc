/*
 * Dagger factory that builds an AirNetDataSource from an EyeApiService provider: get() pulls the
 * service and hands it to newInstance, which calls the constructor. The Singleton scope is only
 * recorded in metadata; the factory itself keeps no instance, so every get() on it builds a new
 * one.
 */
package com.melrefen.airlines.ui.flight.detail;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AirNetDataSource_Factory implements Factory<AirNetDataSource> {
  // Resolved on each get(), not when the factory is created.
  private final Provider<EyeApiService> hnaApiServiceProvider;

  public AirNetDataSource_Factory(Provider<EyeApiService> hnaApiServiceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
  }

  @Override
  public AirNetDataSource get() {
    return newInstance(hnaApiServiceProvider.get());
  }

  public static AirNetDataSource_Factory create(Provider<EyeApiService> hnaApiServiceProvider) {
    return new AirNetDataSource_Factory(hnaApiServiceProvider);
  }

  public static AirNetDataSource newInstance(EyeApiService hnaApiService) {
    return new AirNetDataSource(hnaApiService);
  }
}

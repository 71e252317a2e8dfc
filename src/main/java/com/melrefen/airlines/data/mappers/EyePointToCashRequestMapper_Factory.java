/*
 * Builds EyePointToCashRequestMapper objects, each needing an EyeBookPassengerMapper. The provider
 * for it is stored when the factory is created. On every get call, the factory asks that provider
 * for a passenger mapper and passes it through newInstance to the request mapper's constructor.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyePointToCashRequestMapper_Factory implements Factory<EyePointToCashRequestMapper> {
  private final Provider<EyeBookPassengerMapper> bookPassengerMapperProvider;

  public EyePointToCashRequestMapper_Factory(
      Provider<EyeBookPassengerMapper> bookPassengerMapperProvider) {
    this.bookPassengerMapperProvider = bookPassengerMapperProvider;
  }

  @Override
  public EyePointToCashRequestMapper get() {
    // The provider is queried on each call rather than once at creation, so a scoped or unscoped
    // provider decides whether request mappers share one passenger mapper.
    return newInstance(bookPassengerMapperProvider.get());
  }

  public static EyePointToCashRequestMapper_Factory create(
      Provider<EyeBookPassengerMapper> bookPassengerMapperProvider) {
    return new EyePointToCashRequestMapper_Factory(bookPassengerMapperProvider);
  }

  /**
   * This lets a component skip the provider and pass an already resolved passenger mapper straight
   * to the constructor.
   */
  public static EyePointToCashRequestMapper newInstance(EyeBookPassengerMapper bookPassengerMapper) {
    return new EyePointToCashRequestMapper(bookPassengerMapper);
  }
}

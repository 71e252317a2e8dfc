/*
 * Supplies EyePointToCashResultMapper objects, each constructed with an EyePointToCashMapper. The
 * factory holds only that provider, set at creation. Each get call fetches a mapper from the
 * provider and hands it to newInstance, which forwards it to the constructor.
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
public final class EyePointToCashResultMapper_Factory implements Factory<EyePointToCashResultMapper> {
  private final Provider<EyePointToCashMapper> pointToCashMapperProvider;

  public EyePointToCashResultMapper_Factory(
      Provider<EyePointToCashMapper> pointToCashMapperProvider) {
    this.pointToCashMapperProvider = pointToCashMapperProvider;
  }

  @Override
  public EyePointToCashResultMapper get() {
    // A new result mapper is made on every call, and the provider is asked again each time; this
    // factory keeps none of its results.
    return newInstance(pointToCashMapperProvider.get());
  }

  public static EyePointToCashResultMapper_Factory create(
      Provider<EyePointToCashMapper> pointToCashMapperProvider) {
    return new EyePointToCashResultMapper_Factory(pointToCashMapperProvider);
  }

  /**
   * Static, so the result mapper can be built from a mapper the caller already holds.
   */
  public static EyePointToCashResultMapper newInstance(EyePointToCashMapper pointToCashMapper) {
    return new EyePointToCashResultMapper(pointToCashMapper);
  }
}

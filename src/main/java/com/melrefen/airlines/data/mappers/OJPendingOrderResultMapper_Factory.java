/*
 * Produces OJPendingOrderResultMapper objects, each built with an EyePendingOrderItemMapper taken
 * from a javax.inject Provider. create() just wraps the provider. The provider is consulted once
 * per get(), after which newInstance() performs the construction.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OJPendingOrderResultMapper_Factory implements Factory<OJPendingOrderResultMapper> {
  private final Provider<EyePendingOrderItemMapper> itemMapperProvider;

  public OJPendingOrderResultMapper_Factory(
      Provider<EyePendingOrderItemMapper> itemMapperProvider) {
    this.itemMapperProvider = itemMapperProvider;
  }

  @Override
  public OJPendingOrderResultMapper get() {
    // The item mapper comes from the provider at call time, so its lifetime is whatever that
    // provider gives, not something this factory controls.
    return newInstance(itemMapperProvider.get());
  }

  public static OJPendingOrderResultMapper_Factory create(
      Provider<EyePendingOrderItemMapper> itemMapperProvider) {
    return new OJPendingOrderResultMapper_Factory(itemMapperProvider);
  }

  public static OJPendingOrderResultMapper newInstance(EyePendingOrderItemMapper itemMapper) {
    return new OJPendingOrderResultMapper(itemMapper);
  }
}

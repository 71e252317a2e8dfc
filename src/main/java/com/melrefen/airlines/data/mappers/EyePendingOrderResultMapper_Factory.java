/*
 * Produces EyePendingOrderResultMapper objects, each built around an EyePendingOrderItemMapper
 * taken from the provider given at creation. The factory keeps that provider and calls it once per
 * get, passing the result through newInstance to the mapper's constructor.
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
public final class EyePendingOrderResultMapper_Factory implements Factory<EyePendingOrderResultMapper> {
  private final Provider<EyePendingOrderItemMapper> itemMapperProvider;

  public EyePendingOrderResultMapper_Factory(Provider<EyePendingOrderItemMapper> itemMapperProvider) {
    this.itemMapperProvider = itemMapperProvider;
  }

  @Override
  public EyePendingOrderResultMapper get() {
    // Whether successive result mappers share one item mapper depends on what the provider
    // returns; this code asks it again every time.
    return newInstance(itemMapperProvider.get());
  }

  public static EyePendingOrderResultMapper_Factory create(
      Provider<EyePendingOrderItemMapper> itemMapperProvider) {
    return new EyePendingOrderResultMapper_Factory(itemMapperProvider);
  }

  public static EyePendingOrderResultMapper newInstance(EyePendingOrderItemMapper itemMapper) {
    return new EyePendingOrderResultMapper(itemMapper);
  }
}

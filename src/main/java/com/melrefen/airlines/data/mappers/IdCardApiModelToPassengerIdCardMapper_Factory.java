/*
 * Builds IdCardApiModelToPassengerIdCardMapper objects that need a KeyToPassengerSourceMapper,
 * obtained through a javax.inject Provider held by the factory. The caller passes the provider to
 * create() or the constructor. Each get() then pulls a mapper from it and hands it to
 * newInstance().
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
public final class IdCardApiModelToPassengerIdCardMapper_Factory implements Factory<IdCardApiModelToPassengerIdCardMapper> {
  // Kept as a Provider rather than a mapper so the dependency is resolved lazily, at each get(),
  // not when the factory is built. A null provider fails only at that point.
  private final Provider<KeyToPassengerSourceMapper> keyToPassengerSourceMapperProvider;

  public IdCardApiModelToPassengerIdCardMapper_Factory(
      Provider<KeyToPassengerSourceMapper> keyToPassengerSourceMapperProvider) {
    this.keyToPassengerSourceMapperProvider = keyToPassengerSourceMapperProvider;
  }

  @Override
  public IdCardApiModelToPassengerIdCardMapper get() {
    return newInstance(keyToPassengerSourceMapperProvider.get());
  }

  public static IdCardApiModelToPassengerIdCardMapper_Factory create(
      Provider<KeyToPassengerSourceMapper> keyToPassengerSourceMapperProvider) {
    return new IdCardApiModelToPassengerIdCardMapper_Factory(keyToPassengerSourceMapperProvider);
  }

  public static IdCardApiModelToPassengerIdCardMapper newInstance(
      KeyToPassengerSourceMapper keyToPassengerSourceMapper) {
    return new IdCardApiModelToPassengerIdCardMapper(keyToPassengerSourceMapper);
  }
}

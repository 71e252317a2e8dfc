/*
 * Builds PassengerApiModelToPassengerMapper objects for Dagger from three injected dependencies:
 * an ID-card mapper, a passenger-source key mapper and a Gson instance. The factory keeps a
 * Provider for each and resolves them only when get() is called. It then hands the values to
 * newInstance(), which passes them to the mapper's constructor in the same order.
 */
package com.melrefen.airlines.model.mappers;

import com.google.gson.Gson;
import com.melrefen.airlines.data.mappers.IdCardApiModelToPassengerIdCardMapper;
import com.melrefen.airlines.data.mappers.KeyToPassengerSourceMapper;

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
public final class PassengerApiModelToPassengerMapper_Factory implements Factory<PassengerApiModelToPassengerMapper> {
  private final Provider<IdCardApiModelToPassengerIdCardMapper> idCardMapperProvider;

  private final Provider<KeyToPassengerSourceMapper> keyToPassengerSourceMapperProvider;

  private final Provider<Gson> gsonProvider;

  public PassengerApiModelToPassengerMapper_Factory(
      Provider<IdCardApiModelToPassengerIdCardMapper> idCardMapperProvider, Provider<KeyToPassengerSourceMapper> keyToPassengerSourceMapperProvider, Provider<Gson> gsonProvider) {
    this.idCardMapperProvider = idCardMapperProvider;
    this.keyToPassengerSourceMapperProvider = keyToPassengerSourceMapperProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PassengerApiModelToPassengerMapper get() {
    // Each call asks every provider again and builds a new mapper each time. Whether the mapper
    // receives shared or fresh dependencies therefore depends on how those providers are scoped.
    return newInstance(idCardMapperProvider.get(), keyToPassengerSourceMapperProvider.get(), gsonProvider.get());
  }

  public static PassengerApiModelToPassengerMapper_Factory create(
      Provider<IdCardApiModelToPassengerIdCardMapper> idCardMapperProvider, Provider<KeyToPassengerSourceMapper> keyToPassengerSourceMapperProvider, Provider<Gson> gsonProvider) {
    // Returns a new factory on every call, since each one is bound to its own providers; nothing
    // is shared between the factories.
    return new PassengerApiModelToPassengerMapper_Factory(idCardMapperProvider, keyToPassengerSourceMapperProvider, gsonProvider);
  }

  public static PassengerApiModelToPassengerMapper newInstance(
      IdCardApiModelToPassengerIdCardMapper idCardMapper, KeyToPassengerSourceMapper keyToPassengerSourceMapper, Gson gson) {
    return new PassengerApiModelToPassengerMapper(idCardMapper, keyToPassengerSourceMapper, gson);
  }
}

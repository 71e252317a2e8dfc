/*
 * Yields KeyToPassengerSourceMapper objects, which need no dependencies, through Dagger's Factory
 * interface backed by a single shared factory.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class KeyToPassengerSourceMapper_Factory implements Factory<KeyToPassengerSourceMapper> {
  @Override
  public KeyToPassengerSourceMapper get() {
    // This factory never caches the mapper, so each call yields a new one.
    return newInstance();
  }

  public static KeyToPassengerSourceMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static KeyToPassengerSourceMapper newInstance() {
    return new KeyToPassengerSourceMapper();
  }

  public static final class InstanceHolder {
    /**
     * Created once when InstanceHolder is first touched, letting create() return it without any
     * locking of its own.
     */
    public static final KeyToPassengerSourceMapper_Factory INSTANCE = new KeyToPassengerSourceMapper_Factory();

    public static KeyToPassengerSourceMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

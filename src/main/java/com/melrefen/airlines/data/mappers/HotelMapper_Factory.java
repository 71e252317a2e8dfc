/*
 * Provides HotelMapper objects via Dagger's Factory. The factory is a lazily held singleton, while
 * each mapper is newly built.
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
public final class HotelMapper_Factory implements Factory<HotelMapper> {
  @Override
  public HotelMapper get() {
    return newInstance();
  }

  public static HotelMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static HotelMapper newInstance() {
    return new HotelMapper();
  }

  public static final class InstanceHolder {
    /**
     * Initialized once, on first access to InstanceHolder, because class initialization in Java
     * runs exactly once and is thread-safe.
     */
    public static final HotelMapper_Factory INSTANCE = new HotelMapper_Factory();

    public static HotelMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

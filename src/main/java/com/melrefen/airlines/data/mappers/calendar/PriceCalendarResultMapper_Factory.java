/*
 * Provides PriceCalendarResultMapper objects for Dagger injection. create() hands out one shared
 * factory, and each get() goes to newInstance(), which uses the mapper's no-argument constructor.
 */
package com.melrefen.airlines.data.mappers.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PriceCalendarResultMapper_Factory implements Factory<PriceCalendarResultMapper> {
  @Override
  public PriceCalendarResultMapper get() {
    return newInstance();
  }

  public static PriceCalendarResultMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PriceCalendarResultMapper newInstance() {
    return new PriceCalendarResultMapper();
  }

  public static final class InstanceHolder {
    /**
     * Built when create() first touches InstanceHolder, so JVM class initialization makes it a
     * one-time, thread-safe singleton.
     */
    public static final PriceCalendarResultMapper_Factory INSTANCE = new PriceCalendarResultMapper_Factory();

    public static PriceCalendarResultMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

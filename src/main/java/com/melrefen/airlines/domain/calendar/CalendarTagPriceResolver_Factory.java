/*
 * Supplies CalendarTagPriceResolver objects for Dagger. The resolver needs no dependencies, so
 * create always returns the single factory held in InstanceHolder.
 */
package com.melrefen.airlines.domain.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is recorded here only as metadata. This factory's get still builds a new
 * resolver on every call, and the component is what keeps one instance.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CalendarTagPriceResolver_Factory implements Factory<CalendarTagPriceResolver> {
  @Override
  public CalendarTagPriceResolver get() {
    return newInstance();
  }

  public static CalendarTagPriceResolver_Factory create() {
    return InstanceHolder.instance();
  }

  public static CalendarTagPriceResolver newInstance() {
    return new CalendarTagPriceResolver();
  }

  public static final class InstanceHolder {
    /**
     * Built once, on the first create call, when the holder class initializes.
     */
    public static final CalendarTagPriceResolver_Factory INSTANCE = new CalendarTagPriceResolver_Factory();

    public static CalendarTagPriceResolver_Factory instance() {
      return INSTANCE;
    }
  }
}

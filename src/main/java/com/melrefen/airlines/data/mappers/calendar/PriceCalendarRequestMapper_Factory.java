/*
 * Supplies PriceCalendarRequestMapper instances to Dagger through the Factory interface. The
 * factory holds no state, so one shared factory object serves every caller, while each get() call
 * builds a fresh mapper.
 */
package com.melrefen.airlines.data.mappers.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class PriceCalendarRequestMapper_Factory implements Factory<PriceCalendarRequestMapper> {
  @Override
  public PriceCalendarRequestMapper get() {
    // Nothing is cached here: two get() calls return two distinct mappers.
    return newInstance();
  }

  public static PriceCalendarRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PriceCalendarRequestMapper newInstance() {
    return new PriceCalendarRequestMapper();
  }

  public static final class InstanceHolder {
    public static final PriceCalendarRequestMapper_Factory INSTANCE = new PriceCalendarRequestMapper_Factory();

    public static PriceCalendarRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

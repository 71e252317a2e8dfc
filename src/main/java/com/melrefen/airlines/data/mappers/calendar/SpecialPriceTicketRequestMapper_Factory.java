/*
 * Lets Dagger obtain SpecialPriceTicketRequestMapper objects. The graph takes the factory from
 * create() and calls get() whenever it needs a mapper. The factory keeps no fields, so reusing one
 * instance across callers carries no state.
 */
package com.melrefen.airlines.data.mappers.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SpecialPriceTicketRequestMapper_Factory implements Factory<SpecialPriceTicketRequestMapper> {
  @Override
  public SpecialPriceTicketRequestMapper get() {
    return newInstance();
  }

  public static SpecialPriceTicketRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SpecialPriceTicketRequestMapper newInstance() {
    // The mapper needs no dependencies, so it is built with the no-argument constructor.
    return new SpecialPriceTicketRequestMapper();
  }

  public static final class InstanceHolder {
    public static final SpecialPriceTicketRequestMapper_Factory INSTANCE = new SpecialPriceTicketRequestMapper_Factory();

    public static SpecialPriceTicketRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

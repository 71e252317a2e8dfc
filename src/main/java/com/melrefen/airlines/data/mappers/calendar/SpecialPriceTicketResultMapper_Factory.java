/*
 * Supplies SpecialPriceTicketResultMapper instances for Dagger. get() and the static newInstance()
 * both end in the mapper's no-argument constructor, while create() returns the single factory
 * object held in the nested InstanceHolder.
 */
package com.melrefen.airlines.data.mappers.calendar;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class SpecialPriceTicketResultMapper_Factory implements Factory<SpecialPriceTicketResultMapper> {
  @Override
  public SpecialPriceTicketResultMapper get() {
    return newInstance();
  }

  public static SpecialPriceTicketResultMapper_Factory create() {
    // Returns the same object on every call; the factory has no fields, so sharing it between
    // graphs carries no state.
    return InstanceHolder.getInstance();
  }

  public static SpecialPriceTicketResultMapper newInstance() {
    return new SpecialPriceTicketResultMapper();
  }

  public static final class InstanceHolder {
    public static final SpecialPriceTicketResultMapper_Factory INSTANCE = new SpecialPriceTicketResultMapper_Factory();

    public static SpecialPriceTicketResultMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

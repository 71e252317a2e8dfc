/*
 * Dagger Factory for SpecialTicketSorter, which takes no dependencies. A single factory instance
 * is kept in InstanceHolder, but each get() still constructs a new sorter.
 */
package com.melrefen.airlines.domain.hotsale;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SpecialTicketSorter_Factory implements Factory<SpecialTicketSorter> {
  @Override
  public SpecialTicketSorter get() {
    return newInstance();
  }

  /**
   * Returns the shared instance instead of allocating a new factory on each call.
   */
  public static SpecialTicketSorter_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SpecialTicketSorter newInstance() {
    return new SpecialTicketSorter();
  }

  /**
   * The nested holder defers creating INSTANCE until create() first touches it, following Java
   * class-initialisation rules.
   */
  public static final class InstanceHolder {
    public static final SpecialTicketSorter_Factory INSTANCE = new SpecialTicketSorter_Factory();

    public static SpecialTicketSorter_Factory getInstance() {
      return INSTANCE;
    }
  }
}

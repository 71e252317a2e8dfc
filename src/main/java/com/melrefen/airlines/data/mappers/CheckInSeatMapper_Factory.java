/*
 * Supplies new CheckInSeatMapper objects to Dagger; the factory needs no inputs, so create hands
 * out one shared instance from InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckInSeatMapper_Factory implements Factory<CheckInSeatMapper> {
  @Override
  public CheckInSeatMapper get() {
    // Builds a new mapper on every call; this factory keeps no reference to it.
    return newInstance();
  }

  public static CheckInSeatMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckInSeatMapper newInstance() {
    return new CheckInSeatMapper();
  }

  public static final class InstanceHolder {
    public static final CheckInSeatMapper_Factory INSTANCE = new CheckInSeatMapper_Factory();

    public static CheckInSeatMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

/*
 * Supplies CheckInBaggageMapper objects to Dagger with no inputs; get calls newInstance, which
 * constructs a fresh mapper each time.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckInBaggageMapper_Factory implements Factory<CheckInBaggageMapper> {
  @Override
  public CheckInBaggageMapper get() {
    return newInstance();
  }

  public static CheckInBaggageMapper_Factory create() {
    // Returns the one factory held by InstanceHolder rather than allocating, as every instance
    // would behave the same.
    return InstanceHolder.INSTANCE;
  }

  public static CheckInBaggageMapper newInstance() {
    return new CheckInBaggageMapper();
  }

  public static final class InstanceHolder {
    public static final CheckInBaggageMapper_Factory INSTANCE = new CheckInBaggageMapper_Factory();

    public static CheckInBaggageMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

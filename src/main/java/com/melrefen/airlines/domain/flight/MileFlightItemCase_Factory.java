/*
 * Builds MileFlightItemCase objects, which take no dependencies. The factory holds no state, so
 * create hands out one shared factory from InstanceHolder instead of allocating a new one, while
 * get still constructs a fresh use case on each call.
 */
package com.melrefen.airlines.domain.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MileFlightItemCase_Factory implements Factory<MileFlightItemCase> {
  @SuppressWarnings("deprecation")
  @Override
  public MileFlightItemCase get() {
    return newInstance();
  }

  public static MileFlightItemCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static MileFlightItemCase newInstance() {
    return new MileFlightItemCase();
  }

  public static final class InstanceHolder {
    /**
     * Class initialization runs once, so every create call returns this same object.
     */
    public static final MileFlightItemCase_Factory INSTANCE = new MileFlightItemCase_Factory();

    public static MileFlightItemCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}

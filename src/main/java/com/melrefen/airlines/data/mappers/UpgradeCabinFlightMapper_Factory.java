/*
 * Supplies UpgradeCabinFlightMapper objects to Dagger without dependencies, so callers share the
 * single factory held in InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpgradeCabinFlightMapper_Factory implements Factory<UpgradeCabinFlightMapper> {
  @Override
  public UpgradeCabinFlightMapper get() {
    return newInstance();
  }

  public static UpgradeCabinFlightMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static UpgradeCabinFlightMapper newInstance() {
    return new UpgradeCabinFlightMapper();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first touched, on the first create() call, and class
     * initialization makes sure it is built only once.
     */
    public static final UpgradeCabinFlightMapper_Factory INSTANCE = new UpgradeCabinFlightMapper_Factory();

    public static UpgradeCabinFlightMapper_Factory instance() {
      return INSTANCE;
    }
  }
}

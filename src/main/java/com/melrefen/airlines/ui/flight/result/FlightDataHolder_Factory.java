/*
 * Dagger factory for FlightDataHolder, which takes no dependencies. The class annotation records
 * the Singleton scope, but get itself still builds a new holder on every call and does not reuse
 * instances.
 */
package com.melrefen.airlines.ui.flight.result;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FlightDataHolder_Factory implements Factory<FlightDataHolder> {
  @Override
  public FlightDataHolder get() {
    return newInstance();
  }

  public static FlightDataHolder_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static FlightDataHolder newInstance() {
    return new FlightDataHolder();
  }

  /**
   * One factory object is created lazily on first use of this holder class and is shared by every
   * create call.
   */
  public static final class InstanceHolder {
    public static final FlightDataHolder_Factory INSTANCE = new FlightDataHolder_Factory();

    public static FlightDataHolder_Factory getInstance() {
      return INSTANCE;
    }
  }
}

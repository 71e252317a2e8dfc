/*
 * Provides NearbyAirportCase objects for Dagger without any dependencies. create() hands back a
 * single shared factory held in InstanceHolder, and get() makes a new case on every call.
 */
package com.melrefen.airlines.domain.airport;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NearbyAirportCase_Factory implements Factory<NearbyAirportCase> {
  @Override
  public NearbyAirportCase get() {
    return newInstance();
  }

  public static NearbyAirportCase_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static NearbyAirportCase newInstance() {
    return new NearbyAirportCase();
  }

  // Holder idiom: the JVM initializes this class on first use, creating INSTANCE once and lazily.
  public static final class InstanceHolder {
    public static final NearbyAirportCase_Factory INSTANCE = new NearbyAirportCase_Factory();

    public static NearbyAirportCase_Factory getInstance() {
      return INSTANCE;
    }
  }
}

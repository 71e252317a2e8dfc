/*
 * Supplies PassengerNumConfig objects, which take no inputs. create() always returns the same
 * factory from InstanceHolder. That factory's get() returns a new PassengerNumConfig on each call,
 * so this class never caches the config.
 */
package com.melrefen.airlines.domain.passenger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PassengerNumConfig_Factory implements Factory<PassengerNumConfig> {
  @Override
  public PassengerNumConfig get() {
    return newInstance();
  }

  public static PassengerNumConfig_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PassengerNumConfig newInstance() {
    return new PassengerNumConfig();
  }

  public static final class InstanceHolder {
    @SuppressWarnings("ReferenceEquality")
    public static final PassengerNumConfig_Factory INSTANCE = new PassengerNumConfig_Factory();

    public static PassengerNumConfig_Factory getInstance() {
      return INSTANCE;
    }
  }
}

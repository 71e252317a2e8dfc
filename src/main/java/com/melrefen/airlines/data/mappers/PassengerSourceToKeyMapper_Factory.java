/*
 * Provides PassengerSourceToKeyMapper objects through Dagger's Factory. The factory has no fields,
 * so create() returns one shared instance.
 */
package com.melrefen.airlines.data.mappers;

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
public final class PassengerSourceToKeyMapper_Factory implements Factory<PassengerSourceToKeyMapper> {
  @Override
  public PassengerSourceToKeyMapper get() {
    // Returns a freshly constructed mapper every time. Nothing is retained between calls.
    return newInstance();
  }

  public static PassengerSourceToKeyMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static PassengerSourceToKeyMapper newInstance() {
    return new PassengerSourceToKeyMapper();
  }

  public static final class InstanceHolder {
    /**
     * Assigned once during InstanceHolder's class initialization, which Java performs lazily and
     * thread-safely.
     */
    public static final PassengerSourceToKeyMapper_Factory INSTANCE = new PassengerSourceToKeyMapper_Factory();

    public static PassengerSourceToKeyMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

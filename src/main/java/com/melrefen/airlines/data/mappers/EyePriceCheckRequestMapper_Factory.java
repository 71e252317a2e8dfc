/*
 * Produces EyePriceCheckRequestMapper objects from the no-argument constructor. Since the factory
 * holds no state, one instance of it is kept in InstanceHolder and returned by every create call.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyePriceCheckRequestMapper_Factory implements Factory<EyePriceCheckRequestMapper> {
  @Override
  public EyePriceCheckRequestMapper get() {
    // Delegates to newInstance, so a new mapper is built on every call and none is cached.
    return newInstance();
  }

  public static EyePriceCheckRequestMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyePriceCheckRequestMapper newInstance() {
    return new EyePriceCheckRequestMapper();
  }

  /**
   * The JVM runs this holder's static initialiser once, on first use, so INSTANCE is never built
   * twice.
   */
  public static final class InstanceHolder {
    public static final EyePriceCheckRequestMapper_Factory INSTANCE = new EyePriceCheckRequestMapper_Factory();

    public static EyePriceCheckRequestMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

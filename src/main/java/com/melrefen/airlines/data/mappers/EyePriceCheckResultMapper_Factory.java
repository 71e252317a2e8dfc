/*
 * Makes EyePriceCheckResultMapper objects, which take no constructor arguments. The factory is
 * stateless, so create hands out the one instance that InstanceHolder builds on its first use.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EyePriceCheckResultMapper_Factory implements Factory<EyePriceCheckResultMapper> {
  @Override
  public EyePriceCheckResultMapper get() {
    // Each call returns a newly constructed mapper; this factory does not remember earlier ones.
    return newInstance();
  }

  public static EyePriceCheckResultMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static EyePriceCheckResultMapper newInstance() {
    return new EyePriceCheckResultMapper();
  }

  /**
   * Initialised lazily by the JVM, so INSTANCE exists only after the first create call reaches
   * getInstance.
   */
  public static final class InstanceHolder {
    public static final EyePriceCheckResultMapper_Factory INSTANCE = new EyePriceCheckResultMapper_Factory();

    public static EyePriceCheckResultMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

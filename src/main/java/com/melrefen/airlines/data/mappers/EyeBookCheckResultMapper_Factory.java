/*
 * Supplies EyeBookCheckResultMapper objects to Dagger; each get delegates to newInstance for a new
 * mapper, and the factory itself is a single instance held in InstanceHolder.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class EyeBookCheckResultMapper_Factory implements Factory<EyeBookCheckResultMapper> {
  @Override
  public EyeBookCheckResultMapper get() {
    return newInstance();
  }

  public static EyeBookCheckResultMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EyeBookCheckResultMapper newInstance() {
    return new EyeBookCheckResultMapper();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first used, not when the enclosing factory class loads.
     */
    public static final EyeBookCheckResultMapper_Factory INSTANCE = new EyeBookCheckResultMapper_Factory();

    public static EyeBookCheckResultMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

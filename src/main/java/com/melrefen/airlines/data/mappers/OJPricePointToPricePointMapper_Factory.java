/*
 * Supplies OJPricePointToPricePointMapper objects, which take no dependencies, through Dagger's
 * Factory. A single stateless factory is shared via InstanceHolder.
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
public final class OJPricePointToPricePointMapper_Factory implements Factory<OJPricePointToPricePointMapper> {
  @Override
  public OJPricePointToPricePointMapper get() {
    // Each call builds a new mapper rather than reusing one.
    return newInstance();
  }

  public static OJPricePointToPricePointMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static OJPricePointToPricePointMapper newInstance() {
    return new OJPricePointToPricePointMapper();
  }

  public static final class InstanceHolder {
    /**
     * Created once when the holder class initializes, so the JVM guarantees one shared instance
     * without explicit locking.
     */
    public static final OJPricePointToPricePointMapper_Factory INSTANCE = new OJPricePointToPricePointMapper_Factory();

    public static OJPricePointToPricePointMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

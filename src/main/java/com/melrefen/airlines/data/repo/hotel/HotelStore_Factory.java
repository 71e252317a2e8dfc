/*
 * Creates HotelStore objects, which need no dependencies; create always returns the one shared
 * factory held by InstanceHolder, while get and newInstance still build a new store on each call.
 */
package com.melrefen.airlines.data.repo.hotel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HotelStore_Factory implements Factory<HotelStore> {
  @Override
  public HotelStore get() {
    return newInstance();
  }

  public static HotelStore_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static HotelStore newInstance() {
    return new HotelStore();
  }

  /**
   * The JVM runs this class's static initializer once, so INSTANCE exists from first access and is
   * never replaced.
   */
  public static final class InstanceHolder {
    public static final HotelStore_Factory INSTANCE = new HotelStore_Factory();

    public static HotelStore_Factory getInstance() {
      return INSTANCE;
    }
  }
}

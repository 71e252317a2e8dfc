/*
 * Supplies MileFlightResultApiModelToFlightResult objects to Dagger. Both get() and newInstance()
 * build a new mapper on each call, and that mapper needs no dependencies. create() returns the one
 * factory held by InstanceHolder.
 */
package com.melrefen.airlines.model.mappers;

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
public final class MileFlightResultApiModelToFlightResult_Factory implements Factory<MileFlightResultApiModelToFlightResult> {
  @Override
  public MileFlightResultApiModelToFlightResult get() {
    return newInstance();
  }

  public static MileFlightResultApiModelToFlightResult_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static MileFlightResultApiModelToFlightResult newInstance() {
    return new MileFlightResultApiModelToFlightResult();
  }

  public static final class InstanceHolder {
    /**
     * Built once, when InstanceHolder is first initialized through getInstance(), so every
     * create() caller shares this factory, which has no fields of its own.
     */
    private static final MileFlightResultApiModelToFlightResult_Factory INSTANCE = new MileFlightResultApiModelToFlightResult_Factory();

    private InstanceHolder() {
    }

    public static MileFlightResultApiModelToFlightResult_Factory getInstance() {
      return INSTANCE;
    }
  }
}

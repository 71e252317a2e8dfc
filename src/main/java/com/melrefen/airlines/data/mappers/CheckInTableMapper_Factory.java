/*
 * Supplies CheckInTableMapper objects to Dagger; get and the static newInstance both reach the
 * no-argument constructor, and create reuses one factory.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckInTableMapper_Factory implements Factory<CheckInTableMapper> {
  @Override
  public CheckInTableMapper get() {
    return newInstance();
  }

  public static CheckInTableMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckInTableMapper newInstance() {
    return new CheckInTableMapper();
  }

  public static final class InstanceHolder {
    public static final CheckInTableMapper_Factory INSTANCE = new CheckInTableMapper_Factory();

    /**
     * Returns the same object as INSTANCE, for callers that prefer a method to the field.
     */
    public static CheckInTableMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

/*
 * Supplies CheckInRecordMapper objects to Dagger: each get runs newInstance, which calls the
 * no-argument constructor, and create returns a single stored factory.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CheckInRecordMapper_Factory implements Factory<CheckInRecordMapper> {
  @Override
  public CheckInRecordMapper get() {
    return newInstance();
  }

  public static CheckInRecordMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CheckInRecordMapper newInstance() {
    return new CheckInRecordMapper();
  }

  public static final class InstanceHolder {
    /**
     * Initialised on the first use of InstanceHolder, which the JVM performs once and
     * thread-safely.
     */
    public static final CheckInRecordMapper_Factory INSTANCE = new CheckInRecordMapper_Factory();

    public static CheckInRecordMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

/*
 * Supplies SmsMapper objects to Dagger. The factory takes no dependencies, so one shared instance
 * kept in InstanceHolder serves every caller, while each get() call still builds a new SmsMapper.
 */
package com.melrefen.airlines.data.mappers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SmsMapper_Factory implements Factory<SmsMapper> {
  @Override
  public SmsMapper get() {
    // Nothing is cached, so two get() calls return two distinct mappers.
    return newInstance();
  }

  public static SmsMapper_Factory create() {
    return InstanceHolder.instance();
  }

  public static SmsMapper newInstance() {
    return new SmsMapper();
  }

  public static final class InstanceHolder {
    public static final SmsMapper_Factory INSTANCE = new SmsMapper_Factory();

    public static SmsMapper_Factory instance() {
      return INSTANCE;
    }
  }
}

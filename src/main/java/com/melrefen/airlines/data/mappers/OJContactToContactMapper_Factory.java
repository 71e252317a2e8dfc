/*
 * Makes OJContactToContactMapper objects available to Dagger. The mapper needs nothing injected,
 * so one shared factory suffices.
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
public final class OJContactToContactMapper_Factory implements Factory<OJContactToContactMapper> {
  @Override
  public OJContactToContactMapper get() {
    // No caching: every call returns a newly constructed mapper.
    return newInstance();
  }

  public static OJContactToContactMapper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static OJContactToContactMapper newInstance() {
    return new OJContactToContactMapper();
  }

  public static final class InstanceHolder {
    /**
     * Built once, thread-safely, on first access to InstanceHolder, and returned by every
     * create().
     */
    public static final OJContactToContactMapper_Factory INSTANCE = new OJContactToContactMapper_Factory();

    public static OJContactToContactMapper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

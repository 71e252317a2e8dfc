/*
 * Dagger factory for CmsHelper, which needs no dependencies, so one shared factory instance serves
 * every caller.
 */
package com.melrefen.airlines.domain.config;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is only recorded here; get() itself still constructs a new CmsHelper on
 * every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CmsHelper_Factory implements Factory<CmsHelper> {
  @Override
  public CmsHelper get() {
    return newInstance();
  }

  public static CmsHelper_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static CmsHelper newInstance() {
    return new CmsHelper();
  }

  // INSTANCE is created when this holder class is first initialized, for example on the first
  // create() call.
  public static final class InstanceHolder {
    public static final CmsHelper_Factory INSTANCE = new CmsHelper_Factory();

    public static CmsHelper_Factory getInstance() {
      return INSTANCE;
    }
  }
}

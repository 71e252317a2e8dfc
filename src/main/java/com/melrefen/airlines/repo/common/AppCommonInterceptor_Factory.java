/*
 * Dagger factory for an AppCommonInterceptor that has no dependencies. One shared factory instance
 * is kept in a holder class, while each get() still builds a new interceptor.
 */
package com.melrefen.airlines.repo.common;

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
public final class AppCommonInterceptor_Factory implements Factory<AppCommonInterceptor> {
  @Override
  public AppCommonInterceptor get() {
    return newInstance();
  }

  public static AppCommonInterceptor_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static AppCommonInterceptor newInstance() {
    return new AppCommonInterceptor();
  }

  // By JVM class-initialisation rules, INSTANCE is created only when InstanceHolder is first used,
  // which happens through getInstance from create.
  public static final class InstanceHolder {
    private static final AppCommonInterceptor_Factory INSTANCE = new AppCommonInterceptor_Factory();

    private InstanceHolder() {
    }

    public static AppCommonInterceptor_Factory getInstance() {
      return INSTANCE;
    }
  }
}

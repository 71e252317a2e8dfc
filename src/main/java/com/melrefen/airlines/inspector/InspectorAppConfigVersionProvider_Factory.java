/*
 * Builds an InspectorAppConfigVersionProvider for Dagger; the class needs no dependencies. create
 * hands back one shared factory held in InstanceHolder, and get builds a fresh object on each call
 * because no scope is recorded.
 */
package com.melrefen.airlines.inspector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InspectorAppConfigVersionProvider_Factory implements Factory<InspectorAppConfigVersionProvider> {
  @Override
  public InspectorAppConfigVersionProvider get() {
    return newInstance();
  }

  public static InspectorAppConfigVersionProvider_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InspectorAppConfigVersionProvider newInstance() {
    return new InspectorAppConfigVersionProvider();
  }

  /**
   * By the JVM's class initialization rules, the shared factory is created only when
   * InstanceHolder is first used.
   */
  public static final class InstanceHolder {
    public static final InspectorAppConfigVersionProvider_Factory INSTANCE = new InspectorAppConfigVersionProvider_Factory();

    public static InspectorAppConfigVersionProvider_Factory getInstance() {
      return INSTANCE;
    }
  }
}

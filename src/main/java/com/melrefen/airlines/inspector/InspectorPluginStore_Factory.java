/*
 * Builds an InspectorPluginStore for Dagger with no dependencies and records it under Singleton
 * scope. create returns the one factory held in InstanceHolder, and get makes a new store each
 * call, so keeping a single store relies on caching outside this class.
 */
package com.melrefen.airlines.inspector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InspectorPluginStore_Factory implements Factory<InspectorPluginStore> {
  @Override
  public InspectorPluginStore get() {
    return newInstance();
  }

  /**
   * The factory holds no state, so the same object is returned every time.
   */
  public static InspectorPluginStore_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InspectorPluginStore newInstance() {
    return new InspectorPluginStore();
  }

  public static final class InstanceHolder {
    public static final InspectorPluginStore_Factory INSTANCE = new InspectorPluginStore_Factory();

    public static InspectorPluginStore_Factory getInstance() {
      return INSTANCE;
    }
  }
}

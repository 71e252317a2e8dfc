/*
 * Builds an InspectorPanelSessionStore for Dagger with no dependencies and records it under
 * Singleton scope. create returns one shared factory from InstanceHolder, and get constructs a new
 * store on every call, so keeping a single store relies on caching outside this class.
 */
package com.melrefen.airlines.inspector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InspectorPanelSessionStore_Factory implements Factory<InspectorPanelSessionStore> {
  @Override
  public InspectorPanelSessionStore get() {
    return newInstance();
  }

  public static InspectorPanelSessionStore_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InspectorPanelSessionStore newInstance() {
    return new InspectorPanelSessionStore();
  }

  /**
   * The shared factory is created only when this holder class is first used.
   */
  public static final class InstanceHolder {
    public static final InspectorPanelSessionStore_Factory INSTANCE = new InspectorPanelSessionStore_Factory();

    public static InspectorPanelSessionStore_Factory getInstance() {
      return INSTANCE;
    }
  }
}

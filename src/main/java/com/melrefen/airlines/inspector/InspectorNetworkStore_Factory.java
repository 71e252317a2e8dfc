/*
 * Builds an InspectorNetworkStore for Dagger with no dependencies and records it under Singleton
 * scope. create returns one shared factory from InstanceHolder, while get builds a new store on
 * each call, so keeping a single store relies on caching outside this class.
 */
package com.melrefen.airlines.inspector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InspectorNetworkStore_Factory implements Factory<InspectorNetworkStore> {
  @Override
  public InspectorNetworkStore get() {
    return newInstance();
  }

  public static InspectorNetworkStore_Factory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Calls the constructor directly and keeps no state between calls.
   */
  public static InspectorNetworkStore newInstance() {
    return new InspectorNetworkStore();
  }

  public static final class InstanceHolder {
    public static final InspectorNetworkStore_Factory INSTANCE = new InspectorNetworkStore_Factory();

    public static InspectorNetworkStore_Factory getInstance() {
      return INSTANCE;
    }
  }
}

/*
 * Builds an InspectorCacheOperations for Dagger with no dependencies. create returns a single
 * shared factory from InstanceHolder, and get makes a new object each time because no scope is
 * recorded.
 */
package com.melrefen.airlines.inspector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InspectorCacheOperations_Factory implements Factory<InspectorCacheOperations> {
  @Override
  public InspectorCacheOperations get() {
    return newInstance();
  }

  /**
   * The factory holds no providers, so one object can serve every caller.
   */
  public static InspectorCacheOperations_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static InspectorCacheOperations newInstance() {
    return new InspectorCacheOperations();
  }

  public static final class InstanceHolder {
    public static final InspectorCacheOperations_Factory INSTANCE = new InspectorCacheOperations_Factory();

    public static InspectorCacheOperations_Factory getInstance() {
      return INSTANCE;
    }
  }
}

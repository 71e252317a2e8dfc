/*
 * Dagger factory for MemoryMonitorRemoteConfig with no inputs. Every create call returns the same
 * factory object, and every get call returns a new config.
 */
package com.melrefen.airlines.common.diagnostics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MemoryMonitorRemoteConfig_Factory implements Factory<MemoryMonitorRemoteConfig> {
  @Override
  public MemoryMonitorRemoteConfig get() {
    return newInstance();
  }

  public static MemoryMonitorRemoteConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MemoryMonitorRemoteConfig newInstance() {
    return new MemoryMonitorRemoteConfig();
  }

  // Loaded lazily on first use of create, with the JVM's class initialization ensuring there is a
  // single shared instance.
  public static final class InstanceHolder {
    public static final MemoryMonitorRemoteConfig_Factory INSTANCE = new MemoryMonitorRemoteConfig_Factory();
  }
}

/*
 * Dagger factory that builds MemoryLeakDiagnostics from four providers: an analyzer, a remote
 * config, a tracker manager and an application-qualified Context. create only stores the
 * providers, and values are pulled when get runs. get does no caching itself and returns a new
 * object on every call, so any singleton reuse implied by the scope metadata has to come from
 * whatever wraps this factory.
 */
package com.melrefen.airlines.common.diagnostics;

import android.content.Context;

import com.melrefen.airlines.domain.tracker.TrackerManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MemoryLeakDiagnostics_Factory implements Factory<MemoryLeakDiagnostics> {
  private final Provider<MemoryMapAnalyzer> memoryMapAnalyzerProvider;

  private final Provider<MemoryMonitorRemoteConfig> memoryMonitorRemoteConfigProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  // Supplies the application Context, per the qualifier metadata on the class.
  private final Provider<Context> contextProvider;

  public MemoryLeakDiagnostics_Factory(Provider<MemoryMapAnalyzer> memoryMapAnalyzerProvider,
      Provider<MemoryMonitorRemoteConfig> memoryMonitorRemoteConfigProvider,
      Provider<TrackerManager> trackerManagerProvider, Provider<Context> contextProvider) {
    this.memoryMapAnalyzerProvider = memoryMapAnalyzerProvider;
    this.memoryMonitorRemoteConfigProvider = memoryMonitorRemoteConfigProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.contextProvider = contextProvider;
  }

  // Pulls one value from each provider in constructor order, then builds through newInstance. A
  // provider that throws stops construction.
  @Override
  public MemoryLeakDiagnostics get() {
    return newInstance(memoryMapAnalyzerProvider.get(), memoryMonitorRemoteConfigProvider.get(), trackerManagerProvider.get(), contextProvider.get());
  }

  public static MemoryLeakDiagnostics_Factory create(
      Provider<MemoryMapAnalyzer> memoryMapAnalyzerProvider,
      Provider<MemoryMonitorRemoteConfig> memoryMonitorRemoteConfigProvider,
      Provider<TrackerManager> trackerManagerProvider, Provider<Context> contextProvider) {
    return new MemoryLeakDiagnostics_Factory(memoryMapAnalyzerProvider, memoryMonitorRemoteConfigProvider, trackerManagerProvider, contextProvider);
  }

  // Direct construction path taking ready values, for callers that already hold the dependencies
  // rather than providers.
  public static MemoryLeakDiagnostics newInstance(MemoryMapAnalyzer memoryMapAnalyzer,
      MemoryMonitorRemoteConfig memoryMonitorRemoteConfig, TrackerManager trackerManager,
      Context context) {
    return new MemoryLeakDiagnostics(memoryMapAnalyzer, memoryMonitorRemoteConfig, trackerManager, context);
  }
}

/*
 * Builds InspectorViewModel instances for Dagger. It holds one Provider per constructor dependency
 * and resolves all thirteen on each get call. Generated wiring calls create once with the
 * providers, then calls get whenever a view model is needed. newInstance is the single place that
 * calls the InspectorViewModel constructor, so both paths share its argument order. The class
 * caches no view model and its scope marker is empty, so each get builds a new instance. Whether
 * the dependencies themselves are shared depends on how each Provider was bound.
 */
package com.melrefen.airlines.inspector;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.config.ConfigManager;
import com.melrefen.airlines.h5.H5Manager;
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Holds only the final provider references set once in the constructor, so repeated get calls are
 * independent of one another.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class InspectorViewModel_Factory implements Factory<InspectorViewModel> {
  // Each field below is stored unresolved, so the dependency is looked up only when get runs, not
  // when the factory is built.
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<H5Manager> h5ManagerProvider;

  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UniAppPackageManager> uniAppPackageManagerProvider;

  private final Provider<InspectorRuntimeInfoProvider> runtimeInfoProvider;

  private final Provider<InspectorAppConfigVersionProvider> appConfigVersionProvider;

  private final Provider<InspectorDebugActivityResolver> debugActivityResolverProvider;

  private final Provider<InspectorCacheOperations> cacheOperationsProvider;

  private final Provider<InspectorNetworkStore> networkStoreProvider;

  private final Provider<InspectorNetworkReplayer> networkReplayerProvider;

  private final Provider<InspectorPluginStore> pluginStoreProvider;

  private final Provider<InspectorPanelSessionStore> panelSessionStoreProvider;

  // Stores each parameter as given, with no null checks; create is the public path that reaches
  // this constructor.
  public InspectorViewModel_Factory(Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<H5Manager> h5ManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UniAppPackageManager> uniAppPackageManagerProvider,
      Provider<InspectorRuntimeInfoProvider> runtimeInfoProvider,
      Provider<InspectorAppConfigVersionProvider> appConfigVersionProvider,
      Provider<InspectorDebugActivityResolver> debugActivityResolverProvider,
      Provider<InspectorCacheOperations> cacheOperationsProvider,
      Provider<InspectorNetworkStore> networkStoreProvider,
      Provider<InspectorNetworkReplayer> networkReplayerProvider,
      Provider<InspectorPluginStore> pluginStoreProvider,
      Provider<InspectorPanelSessionStore> panelSessionStoreProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.h5ManagerProvider = h5ManagerProvider;
    this.configManagerProvider = configManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.uniAppPackageManagerProvider = uniAppPackageManagerProvider;
    this.runtimeInfoProvider = runtimeInfoProvider;
    this.appConfigVersionProvider = appConfigVersionProvider;
    this.debugActivityResolverProvider = debugActivityResolverProvider;
    this.cacheOperationsProvider = cacheOperationsProvider;
    this.networkStoreProvider = networkStoreProvider;
    this.networkReplayerProvider = networkReplayerProvider;
    this.pluginStoreProvider = pluginStoreProvider;
    this.panelSessionStoreProvider = panelSessionStoreProvider;
  }

  @Override
  public InspectorViewModel get() {
    // Resolves the providers left to right in Java argument order, dispatcher first and panel
    // session store last, then passes the results to newInstance. A provider that throws stops
    // construction before the view model exists.
    return newInstance(dispatcherProvider.get(), h5ManagerProvider.get(), configManagerProvider.get(), cmsManagerProvider.get(), uniAppPackageManagerProvider.get(), runtimeInfoProvider.get(), appConfigVersionProvider.get(), debugActivityResolverProvider.get(), cacheOperationsProvider.get(), networkStoreProvider.get(), networkReplayerProvider.get(), pluginStoreProvider.get(), panelSessionStoreProvider.get());
  }

  // Static entry point for generated component code. It only wraps the providers and resolves none
  // of them, so no dependency is created until get runs.
  public static InspectorViewModel_Factory create(
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<H5Manager> h5ManagerProvider, Provider<ConfigManager> configManagerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UniAppPackageManager> uniAppPackageManagerProvider,
      Provider<InspectorRuntimeInfoProvider> runtimeInfoProvider,
      Provider<InspectorAppConfigVersionProvider> appConfigVersionProvider,
      Provider<InspectorDebugActivityResolver> debugActivityResolverProvider,
      Provider<InspectorCacheOperations> cacheOperationsProvider,
      Provider<InspectorNetworkStore> networkStoreProvider,
      Provider<InspectorNetworkReplayer> networkReplayerProvider,
      Provider<InspectorPluginStore> pluginStoreProvider,
      Provider<InspectorPanelSessionStore> panelSessionStoreProvider) {
    return new InspectorViewModel_Factory(dispatcherProvider, h5ManagerProvider, configManagerProvider, cmsManagerProvider, uniAppPackageManagerProvider, runtimeInfoProvider, appConfigVersionProvider, debugActivityResolverProvider, cacheOperationsProvider, networkStoreProvider, networkReplayerProvider, pluginStoreProvider, panelSessionStoreProvider);
  }

  // Takes already resolved dependencies, for callers that hold instances rather than providers.
  // Every argument is passed by position, so the parameter order must stay identical to get's call
  // and to the InspectorViewModel constructor.
  public static InspectorViewModel newInstance(CoroutinesDispatcherProvider dispatcherProvider,
      H5Manager h5Manager, ConfigManager configManager, CmsManager cmsManager,
      UniAppPackageManager uniAppPackageManager, InspectorRuntimeInfoProvider runtimeInfoProvider,
      InspectorAppConfigVersionProvider appConfigVersionProvider,
      InspectorDebugActivityResolver debugActivityResolver,
      InspectorCacheOperations cacheOperations, InspectorNetworkStore networkStore,
      InspectorNetworkReplayer networkReplayer, InspectorPluginStore pluginStore,
      InspectorPanelSessionStore panelSessionStore) {
    return new InspectorViewModel(dispatcherProvider, h5Manager, configManager, cmsManager, uniAppPackageManager, runtimeInfoProvider, appConfigVersionProvider, debugActivityResolver, cacheOperations, networkStore, networkReplayer, pluginStore, panelSessionStore);
  }
}

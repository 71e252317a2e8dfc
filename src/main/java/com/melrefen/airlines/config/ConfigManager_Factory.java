/*
 * Dagger factory for ConfigManager. create stores providers for the app config repository, the CMS
 * manager and the coroutine dispatcher provider. get resolves all three and passes them, in that
 * order, to newInstance, which calls the ConfigManager constructor.
 */
package com.melrefen.airlines.config;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.AppConfigRepo;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConfigManager_Factory implements Factory<ConfigManager> {
  /**
   * The providers stay unresolved until get, so each get asks every provider again.
   */
  private final Provider<AppConfigRepo> appConfigRepoProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public ConfigManager_Factory(Provider<AppConfigRepo> appConfigRepoProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * No instance is cached here, so every call returns a new ConfigManager.
   */
  @Override
  public ConfigManager get() {
    return newInstance(appConfigRepoProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
  }

  public static ConfigManager_Factory create(Provider<AppConfigRepo> appConfigRepoProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new ConfigManager_Factory(appConfigRepoProvider, cmsManagerProvider, dispatcherProvider);
  }

  /**
   * Can be called without providers when the three dependencies are already at hand.
   */
  public static ConfigManager newInstance(AppConfigRepo appConfigRepo, CmsManager cmsManager,
      CoroutinesDispatcherProvider dispatcher) {
    return new ConfigManager(appConfigRepo, cmsManager, dispatcher);
  }
}

/*
 * Dagger factory for ObserveReceiptGetWayHelpCase; unlike the other receipt cases here, it draws
 * on ConfigManager instead of CmsManager.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.config.ConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ObserveReceiptGetWayHelpCase_Factory implements Factory<ObserveReceiptGetWayHelpCase> {
  /**
   * The only dependency, resolved each time get builds a case.
   */
  private final Provider<ConfigManager> configManagerProvider;

  public ObserveReceiptGetWayHelpCase_Factory(Provider<ConfigManager> configManagerProvider) {
    this.configManagerProvider = configManagerProvider;
  }

  @Override
  public ObserveReceiptGetWayHelpCase get() {
    // Unscoped, so every call returns a separate case instance.
    return newInstance(configManagerProvider.get());
  }

  public static ObserveReceiptGetWayHelpCase_Factory create(
      Provider<ConfigManager> configManagerProvider) {
    return new ObserveReceiptGetWayHelpCase_Factory(configManagerProvider);
  }

  /**
   * Builds the case from a ready ConfigManager without going through the provider.
   */
  public static ObserveReceiptGetWayHelpCase newInstance(ConfigManager configManager) {
    return new ObserveReceiptGetWayHelpCase(configManager);
  }
}

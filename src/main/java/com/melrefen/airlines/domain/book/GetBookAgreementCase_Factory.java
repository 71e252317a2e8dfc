/*
 * Builds GetBookAgreementCase from a ConfigManager and a CmsManager. The constructor stores both
 * providers, and get resolves them in parameter order, config manager first, before newInstance
 * calls the case constructor.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.config.ConfigManager;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetBookAgreementCase_Factory implements Factory<GetBookAgreementCase> {
  private final Provider<ConfigManager> configManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public GetBookAgreementCase_Factory(Provider<ConfigManager> configManagerProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.configManagerProvider = configManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetBookAgreementCase get() {
    return newInstance(configManagerProvider.get(), cmsManagerProvider.get());
  }

  public static GetBookAgreementCase_Factory create(Provider<ConfigManager> configManagerProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new GetBookAgreementCase_Factory(configManagerProvider, cmsManagerProvider);
  }

  /**
   * Takes already resolved dependencies, so it can be used where no providers exist. The argument
   * order must stay config manager then CMS manager to match the constructor.
   */
  public static GetBookAgreementCase newInstance(ConfigManager configManager,
      CmsManager cmsManager) {
    return new GetBookAgreementCase(configManager, cmsManager);
  }
}

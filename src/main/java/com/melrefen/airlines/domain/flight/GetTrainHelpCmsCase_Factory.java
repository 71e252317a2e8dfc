/*
 * Builds GetTrainHelpCmsCase objects for injection, each wrapping the CmsManager from the stored
 * provider. create only records the provider, and get resolves it and constructs a new use case
 * per call.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetTrainHelpCmsCase_Factory implements Factory<GetTrainHelpCmsCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetTrainHelpCmsCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public GetTrainHelpCmsCase get() {
    // The CmsManager is fetched at call time and passed unchanged to the constructor through
    // newInstance.
    return newInstance(cmsManagerProvider.get());
  }

  public static GetTrainHelpCmsCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetTrainHelpCmsCase_Factory(cmsManagerProvider);
  }

  public static GetTrainHelpCmsCase newInstance(CmsManager cmsManager) {
    return new GetTrainHelpCmsCase(cmsManager);
  }
}

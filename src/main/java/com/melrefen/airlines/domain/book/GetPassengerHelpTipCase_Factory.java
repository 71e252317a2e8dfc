/*
 * Builds GetPassengerHelpTipCase objects around a CmsManager. The manager provider is held
 * unresolved. Each get call resolves it and passes the result through newInstance to the case
 * constructor, producing a separate case object each time.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetPassengerHelpTipCase_Factory implements Factory<GetPassengerHelpTipCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  public GetPassengerHelpTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetPassengerHelpTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  /**
   * Constructs the factory from a provider; the provider is not read here.
   */
  public static GetPassengerHelpTipCase_Factory create(Provider<CmsManager> cmsManagerProvider) {
    return new GetPassengerHelpTipCase_Factory(cmsManagerProvider);
  }

  public static GetPassengerHelpTipCase newInstance(CmsManager cmsManager) {
    return new GetPassengerHelpTipCase(cmsManager);
  }
}

/*
 * Dagger factory for GetPreBookReceiptHelpTipCase, whose only dependency is a CmsManager supplied
 * through a provider.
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
public final class GetPreBookReceiptHelpTipCase_Factory implements Factory<GetPreBookReceiptHelpTipCase> {
  /**
   * Held unresolved; get asks it for a CmsManager each time a case is built.
   */
  private final Provider<CmsManager> cmsManagerProvider;

  public GetPreBookReceiptHelpTipCase_Factory(Provider<CmsManager> cmsManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public GetPreBookReceiptHelpTipCase get() {
    return newInstance(cmsManagerProvider.get());
  }

  public static GetPreBookReceiptHelpTipCase_Factory create(
      Provider<CmsManager> cmsManagerProvider) {
    return new GetPreBookReceiptHelpTipCase_Factory(cmsManagerProvider);
  }

  /**
   * Builds the case directly from an existing CmsManager without the provider; get also goes
   * through here.
   */
  public static GetPreBookReceiptHelpTipCase newInstance(CmsManager cmsManager) {
    return new GetPreBookReceiptHelpTipCase(cmsManager);
  }
}

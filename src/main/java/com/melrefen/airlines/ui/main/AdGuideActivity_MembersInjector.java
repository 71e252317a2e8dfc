/*
 * Writes a CmsManager and an HnaAdController into an AdGuideActivity's fields. injectMembers pulls
 * one value from each stored provider and hands it to the matching static setter, which assigns
 * the field directly.
 */
package com.melrefen.airlines.ui.main;

import com.melrefen.airlines.domain.activities.ad.HnaAdController;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class AdGuideActivity_MembersInjector implements MembersInjector<AdGuideActivity> {
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<HnaAdController> anaAdControllerProvider;

  public AdGuideActivity_MembersInjector(Provider<CmsManager> cmsManagerProvider,
      Provider<HnaAdController> anaAdControllerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.anaAdControllerProvider = anaAdControllerProvider;
  }

  public static MembersInjector<AdGuideActivity> create(Provider<CmsManager> cmsManagerProvider,
      Provider<HnaAdController> anaAdControllerProvider) {
    return new AdGuideActivity_MembersInjector(cmsManagerProvider, anaAdControllerProvider);
  }

  /**
   * cmsManager is set before anaAdController; each call fetches values from the providers again,
   * so calling it twice reassigns both fields.
   */
  @Override
  public void injectMembers(AdGuideActivity instance) {
    injectCmsManager(instance, cmsManagerProvider.get());
    injectAnaAdController(instance, anaAdControllerProvider.get());
  }

  /**
   * The signature string names the field this setter assigns; because the setters write the fields
   * directly, those fields must stay non-private and keep these names.
   */
  @InjectedFieldSignature("com.melrefen.airlines.ui.main.AdGuideActivity.cmsManager")
  public static void injectCmsManager(AdGuideActivity instance, CmsManager cmsManager) {
    instance.cmsManager = cmsManager;
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.main.AdGuideActivity.anaAdController")
  public static void injectAnaAdController(AdGuideActivity instance, HnaAdController anaAdController) {
    instance.anaAdController = anaAdController;
  }
}

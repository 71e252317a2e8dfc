/*
 * Provides HnaAdController to Dagger by combining an HnaAdUIController with an
 * HnaAdDownloadController, each pulled from its provider inside get(). Scope metadata marks the
 * type as Singleton, yet get() itself keeps no instance and constructs a new controller on every
 * call. Any single shared instance must therefore come from whoever holds this factory.
 */
package com.melrefen.airlines.domain.activities.ad;

import com.melrefen.airlines.ui.main.HnaAdUIController;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HnaAdController_Factory implements Factory<HnaAdController> {
  private final Provider<HnaAdUIController> adUIControllerProvider;

  private final Provider<HnaAdDownloadController> adDownloadControllerProvider;

  // In get(), the UI provider is resolved before the download provider, matching the constructor's
  // parameter order.
  public HnaAdController_Factory(Provider<HnaAdUIController> adUIControllerProvider,
      Provider<HnaAdDownloadController> adDownloadControllerProvider) {
    this.adUIControllerProvider = adUIControllerProvider;
    this.adDownloadControllerProvider = adDownloadControllerProvider;
  }

  @Override
  public HnaAdController get() {
    return newInstance(adUIControllerProvider.get(), adDownloadControllerProvider.get());
  }

  public static HnaAdController_Factory create(
      Provider<HnaAdUIController> adUIControllerProvider,
      Provider<HnaAdDownloadController> adDownloadControllerProvider) {
    return new HnaAdController_Factory(adUIControllerProvider, adDownloadControllerProvider);
  }

  public static HnaAdController newInstance(HnaAdUIController adUIController,
      HnaAdDownloadController adDownloadController) {
    return new HnaAdController(adUIController, adDownloadController);
  }
}

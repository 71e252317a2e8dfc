/*
 * Builds EasyScanViewModel instances for the dependency graph from five providers. The constructor
 * only stores the providers. get() pulls one value from each provider and hands them to
 * newInstance, which calls the view model constructor directly. create() is the static way the
 * graph obtains a factory, and newInstance can be used on its own when the dependencies are
 * already at hand. Each get() asks every provider again and constructs a new view model, so any
 * sharing of dependencies comes from the providers' scopes, not from this class.
 */
package com.melrefen.airlines.ui.scan;

import android.app.Application;

import com.melrefen.airlines.domain.tracker.TrackerManager;
import com.melrefen.airlines.ocr.IOcrRecognizer;
import com.melrefen.airlines.ocr.OcrUploadConfigResolver;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EasyScanViewModel_Factory implements Factory<EasyScanViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IOcrRecognizer> ocrRecognizerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<TrackerManager> trackerManagerProvider;

  private final Provider<OcrUploadConfigResolver> uploadConfigResolverProvider;

  public EasyScanViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IOcrRecognizer> ocrRecognizerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<OcrUploadConfigResolver> uploadConfigResolverProvider) {
    this.applicationProvider = applicationProvider;
    this.ocrRecognizerProvider = ocrRecognizerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.trackerManagerProvider = trackerManagerProvider;
    this.uploadConfigResolverProvider = uploadConfigResolverProvider;
  }

  @Override
  public EasyScanViewModel get() {
    // Arguments are passed in the view model constructor's parameter order; providers are resolved
    // here on each call, not when the factory is built.
    return newInstance(applicationProvider.get(), ocrRecognizerProvider.get(), cmsManagerProvider.get(), trackerManagerProvider.get(), uploadConfigResolverProvider.get());
  }

  public static EasyScanViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IOcrRecognizer> ocrRecognizerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<TrackerManager> trackerManagerProvider,
      Provider<OcrUploadConfigResolver> uploadConfigResolverProvider) {
    return new EasyScanViewModel_Factory(applicationProvider, ocrRecognizerProvider, cmsManagerProvider, trackerManagerProvider, uploadConfigResolverProvider);
  }

  // Bypasses the providers entirely, so callers are responsible for supplying every argument.
  public static EasyScanViewModel newInstance(Application application, IOcrRecognizer ocrRecognizer,
      CmsManager cmsManager, TrackerManager trackerManager,
      OcrUploadConfigResolver uploadConfigResolver) {
    return new EasyScanViewModel(application, ocrRecognizer, cmsManager, trackerManager, uploadConfigResolver);
  }
}

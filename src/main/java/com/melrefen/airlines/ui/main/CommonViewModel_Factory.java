/*
 * Creates CommonViewModel instances from four providers: the Application, an HnaApiService, a
 * SuggestRepo and a CmsManager. Storing providers defers lookup to get(), which resolves all four
 * in that order and passes them by position to newInstance. newInstance can also be called
 * directly when the four objects are already at hand.
 */
package com.melrefen.airlines.ui.main;

import android.app.Application;

import com.melrefen.airlines.repo.common.HnaApiService;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.suggest.SuggestRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CommonViewModel_Factory implements Factory<CommonViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HnaApiService> hnaApiServiceProvider;

  private final Provider<SuggestRepo> suggestRepoProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public CommonViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HnaApiService> hnaApiServiceProvider, Provider<SuggestRepo> suggestRepoProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.suggestRepoProvider = suggestRepoProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  /**
   * Every call builds a new CommonViewModel and nothing is cached; a throwing provider stops the
   * call before the later providers are asked.
   */
  @Override
  public CommonViewModel get() {
    return newInstance(applicationProvider.get(), hnaApiServiceProvider.get(), suggestRepoProvider.get(), cmsManagerProvider.get());
  }

  public static CommonViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HnaApiService> hnaApiServiceProvider, Provider<SuggestRepo> suggestRepoProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new CommonViewModel_Factory(applicationProvider, hnaApiServiceProvider, suggestRepoProvider, cmsManagerProvider);
  }

  /**
   * Arguments are matched by position, so the parameter order here must match the CommonViewModel
   * constructor and the order used in get() and create().
   */
  public static CommonViewModel newInstance(Application application,
      HnaApiService hnaApiService, SuggestRepo suggestRepo, CmsManager cmsManager) {
    return new CommonViewModel(application, hnaApiService, suggestRepo, cmsManager);
  }
}

/*
 * Builds PrivacyPermissionSettingsViewModel instances from three providers: an application
 * context, the CmsManager and the UserServiceCase. get resolves all three in that order on each
 * call and hands them to newInstance, which calls the constructor, so each get yields a new view
 * model.
 */
package com.melrefen.airlines.ui.settings;

import android.content.Context;

import com.melrefen.airlines.domain.user.UserServiceCase;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier marks the Context dependency as the application context rather than an activity
 * context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PrivacyPermissionSettingsViewModel_Factory implements Factory<PrivacyPermissionSettingsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UserServiceCase> userServiceCaseProvider;

  public PrivacyPermissionSettingsViewModel_Factory(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<UserServiceCase> userServiceCaseProvider) {
    this.contextProvider = contextProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.userServiceCaseProvider = userServiceCaseProvider;
  }

  @Override
  public PrivacyPermissionSettingsViewModel get() {
    // If any provider throws, construction stops before the constructor runs.
    return newInstance(contextProvider.get(), cmsManagerProvider.get(), userServiceCaseProvider.get());
  }

  public static PrivacyPermissionSettingsViewModel_Factory create(
      Provider<Context> contextProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<UserServiceCase> userServiceCaseProvider) {
    return new PrivacyPermissionSettingsViewModel_Factory(contextProvider, cmsManagerProvider, userServiceCaseProvider);
  }

  /**
   * Builds directly from ready values, skipping the providers; the arguments keep constructor
   * order.
   */
  public static PrivacyPermissionSettingsViewModel newInstance(Context context,
      CmsManager cmsManager, UserServiceCase userServiceCase) {
    return new PrivacyPermissionSettingsViewModel(context, cmsManager, userServiceCase);
  }
}

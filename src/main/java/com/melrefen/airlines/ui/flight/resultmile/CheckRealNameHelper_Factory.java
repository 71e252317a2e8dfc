/*
 * Factory that builds CheckRealNameHelper for dependency injection. It keeps one provider each for
 * UserManager and CmsManager and passes their current values to the helper's constructor.
 */
package com.melrefen.airlines.ui.flight.resultmile;

import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CheckRealNameHelper_Factory implements Factory<CheckRealNameHelper> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  public CheckRealNameHelper_Factory(Provider<UserManager> userManagerProvider,
      Provider<CmsManager> cmsManagerProvider) {
    this.userManagerProvider = userManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
  }

  @Override
  public CheckRealNameHelper get() {
    return newInstance(userManagerProvider.get(), cmsManagerProvider.get());
  }

  /**
   * Wraps the providers only; no helper is built until get is called.
   */
  public static CheckRealNameHelper_Factory create(Provider<UserManager> userManagerProvider,
      Provider<CmsManager> cmsManagerProvider) {
    return new CheckRealNameHelper_Factory(userManagerProvider, cmsManagerProvider);
  }

  /**
   * Builds a helper directly from existing managers, without going through providers.
   */
  public static CheckRealNameHelper newInstance(UserManager userManager, CmsManager cmsManager) {
    return new CheckRealNameHelper(userManager, cmsManager);
  }
}

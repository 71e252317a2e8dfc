/*
 * Dagger factory that builds a FaceResultAdCase from the CMS manager and the user manager. create
 * stores both providers, and each get() resolves them and passes them, CMS manager first, to
 * newInstance.
 */
package com.melrefen.airlines.domain.config;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaceResultAdCase_Factory implements Factory<FaceResultAdCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  // Keeps the providers unresolved; both dependencies are fetched only inside get().
  public FaceResultAdCase_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  // Unscoped per the metadata, so each call yields a new use case built from freshly resolved
  // providers.
  @Override
  public FaceResultAdCase get() {
    return newInstance(cmsManagerProvider.get(), userManagerProvider.get());
  }

  public static FaceResultAdCase_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<UserManager> userManagerProvider) {
    return new FaceResultAdCase_Factory(cmsManagerProvider, userManagerProvider);
  }

  // Direct construction path; argument order is CMS manager then user manager, matching the
  // constructor.
  public static FaceResultAdCase newInstance(CmsManager cmsManager, UserManager userManager) {
    return new FaceResultAdCase(cmsManager, userManager);
  }
}

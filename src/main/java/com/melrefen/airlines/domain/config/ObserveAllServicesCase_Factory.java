/*
 * Dagger factory that builds an ObserveAllServicesCase from the user manager, the CMS manager and
 * a coroutine dispatcher provider. create stores the three providers. Each get() resolves them in
 * constructor order and passes them to newInstance, which calls the constructor.
 */
package com.melrefen.airlines.domain.config;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope or qualifier is recorded, so every get() returns a new use case built from the plain
 * bindings.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ObserveAllServicesCase_Factory implements Factory<ObserveAllServicesCase> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public ObserveAllServicesCase_Factory(Provider<UserManager> userManagerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.userManagerProvider = userManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Resolves the providers in the order user manager, CMS manager, dispatchers, matching the
  // constructor.
  @Override
  public ObserveAllServicesCase get() {
    return newInstance(userManagerProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
  }

  // Stores the providers without resolving any; nothing is created until get() is called.
  public static ObserveAllServicesCase_Factory create(Provider<UserManager> userManagerProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new ObserveAllServicesCase_Factory(userManagerProvider, cmsManagerProvider, dispatcherProvider);
  }

  // Direct construction path for callers that already hold the three dependencies.
  public static ObserveAllServicesCase newInstance(UserManager userManager, CmsManager cmsManager,
      CoroutinesDispatcherProvider dispatcher) {
    return new ObserveAllServicesCase(userManager, cmsManager, dispatcher);
  }
}

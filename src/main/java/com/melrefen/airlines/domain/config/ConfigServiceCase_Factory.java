/*
 * Dagger factory that assembles a ConfigServiceCase from an application Context, the user manager,
 * the CMS manager and a coroutine dispatcher provider. create stores the four providers. Each
 * get() resolves them in constructor order and hands them to newInstance, which calls the
 * constructor directly.
 */
package com.melrefen.airlines.domain.config;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.user.UserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records that a dependency carries Hilt's ApplicationContext qualifier; here that is the Context,
 * so the use case gets the application context rather than an activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigServiceCase_Factory implements Factory<ConfigServiceCase> {
  // Qualified as the application context per the metadata above.
  private final Provider<Context> contextProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public ConfigServiceCase_Factory(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.userManagerProvider = userManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // The four providers are asked in the same order as the constructor parameters. No scope is
  // recorded, so every call builds a new use case.
  @Override
  public ConfigServiceCase get() {
    return newInstance(contextProvider.get(), userManagerProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
  }

  // Only stores the providers; nothing is created until get() runs.
  public static ConfigServiceCase_Factory create(Provider<Context> contextProvider,
      Provider<UserManager> userManagerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new ConfigServiceCase_Factory(contextProvider, userManagerProvider, cmsManagerProvider, dispatcherProvider);
  }

  // Constructs the use case directly when all four dependencies are already available; parameter
  // order is context, user manager, CMS manager, dispatchers.
  public static ConfigServiceCase newInstance(Context context, UserManager userManager,
      CmsManager cmsManager, CoroutinesDispatcherProvider dispatcher) {
    return new ConfigServiceCase(context, userManager, cmsManager, dispatcher);
  }
}

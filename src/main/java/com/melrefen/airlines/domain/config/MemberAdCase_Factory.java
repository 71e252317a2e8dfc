/*
 * Dagger factory that assembles a MemberAdCase from an application Context, the CMS manager, the
 * user manager and a coroutine dispatcher provider. create stores the four providers. Each get()
 * resolves them in constructor order and hands them to newInstance, which calls the constructor
 * directly.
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
 * Records the ApplicationContext qualifier for the Context dependency; no scope is recorded.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MemberAdCase_Factory implements Factory<MemberAdCase> {
  // Bound as the application context, so the use case does not receive an activity context.
  private final Provider<Context> contextProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MemberAdCase_Factory(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.userManagerProvider = userManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  // Each call resolves the four providers afresh and builds a new use case, since nothing is
  // cached here.
  @Override
  public MemberAdCase get() {
    return newInstance(contextProvider.get(), cmsManagerProvider.get(), userManagerProvider.get(), dispatcherProvider.get());
  }

  // Only wraps the providers; the order is context, CMS manager, user manager, dispatchers.
  public static MemberAdCase_Factory create(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<UserManager> userManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MemberAdCase_Factory(contextProvider, cmsManagerProvider, userManagerProvider, dispatcherProvider);
  }

  // Constructs the use case directly from ready dependencies; the CMS manager comes before the
  // user manager here, unlike ConfigServiceCase_Factory.
  public static MemberAdCase newInstance(Context context, CmsManager cmsManager,
      UserManager userManager, CoroutinesDispatcherProvider dispatcher) {
    return new MemberAdCase(context, cmsManager, userManager, dispatcher);
  }
}

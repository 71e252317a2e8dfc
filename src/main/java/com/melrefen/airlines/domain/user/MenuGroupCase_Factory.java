/*
 * Builds MenuGroupCase objects from providers of an Android Context, CmsManager, a CoroutineScope
 * and coroutine dispatchers. All four are resolved only inside get() and passed in constructor
 * order to newInstance. No built case is kept, so each get() makes a new one.
 */
package com.melrefen.airlines.domain.user;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifier list records that dependencies come from bindings qualified as ApplicationContext
 * and ApplicationScope. By type these are the Context and the CoroutineScope, so an unqualified
 * Context or scope binding would not be used for them.
 */
@ScopeMetadata
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MenuGroupCase_Factory implements Factory<MenuGroupCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MenuGroupCase_Factory(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MenuGroupCase get() {
    // The Context and scope providers are asked each time get() runs. The case therefore receives
    // whatever those qualified bindings yield at that moment.
    return newInstance(contextProvider.get(), cmsManagerProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static MenuGroupCase_Factory create(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MenuGroupCase_Factory(contextProvider, cmsManagerProvider, applicationScopeProvider, dispatcherProvider);
  }

  public static MenuGroupCase newInstance(Context context, CmsManager cmsManager,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatcher) {
    return new MenuGroupCase(context, cmsManager, applicationScope, dispatcher);
  }
}

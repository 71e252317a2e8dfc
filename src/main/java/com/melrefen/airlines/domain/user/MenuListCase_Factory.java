/*
 * Builds MenuListCase objects from providers of an Android Context, a CoroutineScope and coroutine
 * dispatchers. It needs the same inputs as MenuGroupCase_Factory minus CmsManager. get() resolves
 * the three providers when called and forwards them in constructor order to newInstance. No
 * instance is retained, so each get() creates a new case.
 */
package com.melrefen.airlines.domain.user;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * As for MenuGroupCase, the Context and CoroutineScope come from bindings qualified as
 * ApplicationContext and ApplicationScope, not from unqualified ones.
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
public final class MenuListCase_Factory implements Factory<MenuListCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MenuListCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MenuListCase get() {
    // The argument types all differ, so a change in the MenuListCase constructor's order shows up
    // as a compile error here.
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get());
  }

  public static MenuListCase_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MenuListCase_Factory(contextProvider, applicationScopeProvider, dispatcherProvider);
  }

  public static MenuListCase newInstance(Context context, CoroutineScope applicationScope,
      CoroutinesDispatcherProvider dispatcher) {
    return new MenuListCase(context, applicationScope, dispatcher);
  }
}

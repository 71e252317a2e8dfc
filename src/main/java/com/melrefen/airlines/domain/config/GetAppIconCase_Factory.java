/*
 * Builds GetAppIconCase objects for Dagger from three providers: an application Context (the
 * qualifier names Hilt's ApplicationContext), the CmsManager and the coroutine dispatcher
 * provider. create() wraps the providers in a new factory. Each get() call takes one value from
 * every provider and passes them, in that order, to newInstance(), which calls the GetAppIconCase
 * constructor, so every get() yields a new GetAppIconCase.
 */
package com.melrefen.airlines.domain.config;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class GetAppIconCase_Factory implements Factory<GetAppIconCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public GetAppIconCase_Factory(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GetAppIconCase get() {
    // The providers are read when get() runs, not when the factory is built, so each call uses
    // whatever the providers return at that moment.
    return newInstance(contextProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
  }

  public static GetAppIconCase_Factory create(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new GetAppIconCase_Factory(contextProvider, cmsManagerProvider, dispatcherProvider);
  }

  public static GetAppIconCase newInstance(Context context, CmsManager cmsManager,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new GetAppIconCase(context, cmsManager, dispatcherProvider);
  }
}

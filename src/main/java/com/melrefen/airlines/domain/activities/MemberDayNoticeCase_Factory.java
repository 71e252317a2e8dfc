/*
 * Assembles MemberDayNoticeCase for Dagger from three dependencies: an application Context, a
 * CmsManager and a CoroutinesDispatcherProvider. Each provider is held unchanged and read only
 * inside get(), which passes the three values to newInstance in constructor order.
 */
package com.melrefen.airlines.domain.activities;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records that one injected parameter carries Hilt's ApplicationContext qualifier, so the Context
 * supplied is the application one rather than an activity's.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MemberDayNoticeCase_Factory implements Factory<MemberDayNoticeCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MemberDayNoticeCase_Factory(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MemberDayNoticeCase get() {
    // Arguments are evaluated left to right, so the Context provider is queried first, then
    // CmsManager, then the dispatcher; an exception from any of them stops the call before
    // construction.
    return newInstance(contextProvider.get(), cmsManagerProvider.get(), dispatcherProvider.get());
  }

  public static MemberDayNoticeCase_Factory create(Provider<Context> contextProvider,
      Provider<CmsManager> cmsManagerProvider, Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MemberDayNoticeCase_Factory(contextProvider, cmsManagerProvider, dispatcherProvider);
  }

  public static MemberDayNoticeCase newInstance(Context context, CmsManager cmsManager,
      CoroutinesDispatcherProvider dispatcher) {
    return new MemberDayNoticeCase(context, cmsManager, dispatcher);
  }
}

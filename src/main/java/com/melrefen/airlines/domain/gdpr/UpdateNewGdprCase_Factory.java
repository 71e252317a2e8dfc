/*
 * Dagger factory that builds an UpdateNewGdprCase from three providers: a CmsManager, a GdprRepo
 * and a CoroutinesDispatcherProvider. The constructor and create only store the providers without
 * resolving them. Each get then resolves all three and hands them to newInstance, which callers
 * can also use directly when they already hold the dependencies.
 */
package com.melrefen.airlines.domain.gdpr;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.gdpr.GdprRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpdateNewGdprCase_Factory implements Factory<UpdateNewGdprCase> {
  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<GdprRepo> gdprRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UpdateNewGdprCase_Factory(Provider<CmsManager> cmsManagerProvider,
      Provider<GdprRepo> gdprRepoProvider, Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.cmsManagerProvider = cmsManagerProvider;
    this.gdprRepoProvider = gdprRepoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdateNewGdprCase get() {
    // Java evaluates arguments left to right, so the CmsManager is resolved first, then the
    // GdprRepo, then the dispatcher, and any side effects of resolution follow that order.
    return newInstance(cmsManagerProvider.get(), gdprRepoProvider.get(), dispatcherProvider.get());
  }

  public static UpdateNewGdprCase_Factory create(Provider<CmsManager> cmsManagerProvider,
      Provider<GdprRepo> gdprRepoProvider, Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new UpdateNewGdprCase_Factory(cmsManagerProvider, gdprRepoProvider, dispatcherProvider);
  }

  public static UpdateNewGdprCase newInstance(CmsManager cmsManager, GdprRepo gdprRepo,
      CoroutinesDispatcherProvider dispatcher) {
    return new UpdateNewGdprCase(cmsManager, gdprRepo, dispatcher);
  }
}

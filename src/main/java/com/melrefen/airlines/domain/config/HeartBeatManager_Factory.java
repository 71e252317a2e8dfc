/*
 * Dagger factory that assembles a HeartBeatManager from the heartbeat repo, the H5 manager, the
 * CMS manager, the uni-app package manager and an application Context. create stores the five
 * providers. Each get() resolves all of them in constructor order and passes them to newInstance,
 * which calls the constructor. The factory does no caching of its own.
 */
package com.melrefen.airlines.domain.config;

import android.content.Context;

import com.melrefen.airlines.h5.H5Manager;
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager;
import com.melrefen.airlines.repo.config.CmsManager;
import com.melrefen.airlines.repo.config.HeartBeatRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope and the ApplicationContext qualifier are only recorded; get() itself constructs
 * a new manager on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HeartBeatManager_Factory implements Factory<HeartBeatManager> {
  private final Provider<HeartBeatRepo> heartBeatRepoProvider;

  private final Provider<H5Manager> h5ManagerProvider;

  private final Provider<CmsManager> cmsManagerProvider;

  private final Provider<UniAppPackageManager> uniAppPackageManagerProvider;

  // Qualified as the application context per the metadata above, and resolved last in get().
  private final Provider<Context> contextProvider;

  public HeartBeatManager_Factory(Provider<HeartBeatRepo> heartBeatRepoProvider,
      Provider<H5Manager> h5ManagerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<UniAppPackageManager> uniAppPackageManagerProvider,
      Provider<Context> contextProvider) {
    this.heartBeatRepoProvider = heartBeatRepoProvider;
    this.h5ManagerProvider = h5ManagerProvider;
    this.cmsManagerProvider = cmsManagerProvider;
    this.uniAppPackageManagerProvider = uniAppPackageManagerProvider;
    this.contextProvider = contextProvider;
  }

  // Resolves all five providers in constructor order: repo, H5 manager, CMS manager, package
  // manager, context. Any of them that builds its object on request does so here.
  @Override
  public HeartBeatManager get() {
    return newInstance(heartBeatRepoProvider.get(), h5ManagerProvider.get(), cmsManagerProvider.get(), uniAppPackageManagerProvider.get(), contextProvider.get());
  }

  // Stores the providers without resolving any; the argument order here matches the constructor.
  public static HeartBeatManager_Factory create(Provider<HeartBeatRepo> heartBeatRepoProvider,
      Provider<H5Manager> h5ManagerProvider, Provider<CmsManager> cmsManagerProvider,
      Provider<UniAppPackageManager> uniAppPackageManagerProvider,
      Provider<Context> contextProvider) {
    return new HeartBeatManager_Factory(heartBeatRepoProvider, h5ManagerProvider, cmsManagerProvider, uniAppPackageManagerProvider, contextProvider);
  }

  // Direct construction path for callers that already hold all five dependencies; it bypasses the
  // providers entirely.
  public static HeartBeatManager newInstance(HeartBeatRepo heartBeatRepo, H5Manager h5Manager,
      CmsManager cmsManager, UniAppPackageManager uniAppPackageManager, Context context) {
    return new HeartBeatManager(heartBeatRepo, h5Manager, cmsManager, uniAppPackageManager, context);
  }
}

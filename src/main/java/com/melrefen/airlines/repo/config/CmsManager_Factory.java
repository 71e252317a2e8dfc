/*
 * Assembles a CmsManager from seven dependencies: the CMS config repo, an application coroutine
 * scope, a dispatcher provider, the user repo, user preference storage, the application Context
 * and a CMS-specific OkHttpClient. get() resolves every provider in that order and passes the
 * values positionally to newInstance, which calls the constructor. The metadata marks the binding
 * as a singleton and lists qualifiers, yet this class holds no instance itself, so each direct
 * get() call still builds a new CmsManager.
 */
package com.melrefen.airlines.repo.config;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.UserPreferencesDataStore;
import com.melrefen.airlines.data.repo.user.UserRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

/**
 * The singleton scope is only recorded here for the component to apply; this factory does not
 * enforce it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "com.melrefen.airlines.api.ApplicationScope",
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.CmsOkHttpClient"
})
@DaggerGenerated
public final class CmsManager_Factory implements Factory<CmsManager> {
  private final Provider<CmsConfigRepo> cmsConfigRepoProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<UserRepo> userRepoProvider;

  private final Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider;

  // Expected to be the application-wide Context because of the ApplicationContext qualifier,
  // rather than a screen-level one.
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public CmsManager_Factory(Provider<CmsConfigRepo> cmsConfigRepoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<UserRepo> userRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.cmsConfigRepoProvider = cmsConfigRepoProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userRepoProvider = userRepoProvider;
    this.userPreferencesDataStoreProvider = userPreferencesDataStoreProvider;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CmsManager get() {
    // All seven providers are invoked on every call, in constructor order. Reordering the
    // arguments must follow any change to the CmsManager constructor.
    return newInstance(cmsConfigRepoProvider.get(), applicationScopeProvider.get(), dispatcherProvider.get(), userRepoProvider.get(), userPreferencesDataStoreProvider.get(), contextProvider.get(), okHttpClientProvider.get());
  }

  public static CmsManager_Factory create(Provider<CmsConfigRepo> cmsConfigRepoProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<UserRepo> userRepoProvider,
      Provider<UserPreferencesDataStore> userPreferencesDataStoreProvider,
      Provider<Context> contextProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new CmsManager_Factory(cmsConfigRepoProvider, applicationScopeProvider, dispatcherProvider, userRepoProvider, userPreferencesDataStoreProvider, contextProvider, okHttpClientProvider);
  }

  // Takes already-resolved dependencies, so it bypasses provider lookup and any singleton scoping
  // entirely.
  public static CmsManager newInstance(CmsConfigRepo cmsConfigRepo,
      CoroutineScope applicationScope, CoroutinesDispatcherProvider dispatcher, UserRepo userRepo,
      UserPreferencesDataStore userPreferencesDataStore, Context context,
      OkHttpClient okHttpClient) {
    return new CmsManager(cmsConfigRepo, applicationScope, dispatcher, userRepo, userPreferencesDataStore, context, okHttpClient);
  }
}

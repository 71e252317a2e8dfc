/*
 * Builds UpdatePlaceOrderSaveCase objects for Dagger from three providers: the application
 * Context, an AppPreferencesDataStore and a CoroutinesDispatcherProvider. create stores the
 * providers, and get resolves all three each time and hands them to newInstance in constructor
 * order. newInstance lets callers that already hold the three objects build a case without
 * providers.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UpdatePlaceOrderSaveCase_Factory implements Factory<UpdatePlaceOrderSaveCase> {
  /**
   * The qualifier metadata marks this as the Hilt application context.
   */
  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get, so every case uses the data store instance the provider hands out at
   * that time.
   */
  private final Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public UpdatePlaceOrderSaveCase_Factory(Provider<Context> contextProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.appPreferencesDataStoreProvider = appPreferencesDataStoreProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public UpdatePlaceOrderSaveCase get() {
    // The arguments are resolved left to right, in the order context, data store, dispatcher.
    // Reordering them here or in newInstance would break the match with the constructor's
    // parameters.
    return newInstance(contextProvider.get(), appPreferencesDataStoreProvider.get(), dispatcherProvider.get());
  }

  public static UpdatePlaceOrderSaveCase_Factory create(Provider<Context> contextProvider,
      Provider<AppPreferencesDataStore> appPreferencesDataStoreProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new UpdatePlaceOrderSaveCase_Factory(contextProvider, appPreferencesDataStoreProvider, dispatcherProvider);
  }

  public static UpdatePlaceOrderSaveCase newInstance(Context context,
      AppPreferencesDataStore appPreferencesDataStore,
      CoroutinesDispatcherProvider dispatcherProvider) {
    // Pure construction with no provider lookups.
    return new UpdatePlaceOrderSaveCase(context, appPreferencesDataStore, dispatcherProvider);
  }
}

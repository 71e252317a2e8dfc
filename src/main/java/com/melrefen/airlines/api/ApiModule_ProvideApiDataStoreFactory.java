/*
 * Supplies a DataStore of Preferences through ApiModule's provideApiDataStore, feeding it a
 * Context drawn from the injected provider and failing fast on a null result.
 */
package com.melrefen.airlines.api;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Like the shared-preferences binding, this one carries the Named and ApplicationContext qualifier
 * metadata, and its singleton scope is only declared, not enforced by this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "javax.inject.Named",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiModule_ProvideApiDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideApiDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideApiDataStore(contextProvider.get());
  }

  public static ApiModule_ProvideApiDataStoreFactory create(Provider<Context> contextProvider) {
    return new ApiModule_ProvideApiDataStoreFactory(contextProvider);
  }

  // Throws NullPointerException via checkNotNullFromProvides when the module method yields null.
  public static DataStore<Preferences> provideApiDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiDataStore(context));
  }
}

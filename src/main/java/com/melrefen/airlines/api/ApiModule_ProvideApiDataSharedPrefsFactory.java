/*
 * Supplies SharedPreferences by taking a Context from its provider on each get() and passing it to
 * ApiModule's provideApiDataSharedPrefs, throwing if that returns null.
 */
package com.melrefen.airlines.api;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Qualifier metadata names the Named and ApplicationContext qualifiers tied to this binding; the
 * factory code itself neither checks nor uses them.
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
public final class ApiModule_ProvideApiDataSharedPrefsFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public ApiModule_ProvideApiDataSharedPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Each call asks the context provider again and calls the module again; no preferences object
    // is held here.
    return provideApiDataSharedPrefs(contextProvider.get());
  }

  public static ApiModule_ProvideApiDataSharedPrefsFactory create(
      Provider<Context> contextProvider) {
    return new ApiModule_ProvideApiDataSharedPrefsFactory(contextProvider);
  }

  public static SharedPreferences provideApiDataSharedPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiDataSharedPrefs(context));
  }
}

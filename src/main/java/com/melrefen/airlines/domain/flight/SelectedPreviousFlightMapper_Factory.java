/*
 * Makes SelectedPreviousFlightMapper objects for Dagger from a Context provider qualified as the
 * application context. The annotations record a Singleton scope, but this class still builds a new
 * mapper on every get(). Keeping a single instance is left to whatever calls it.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectedPreviousFlightMapper_Factory implements Factory<SelectedPreviousFlightMapper> {
  private final Provider<Context> contextProvider;

  public SelectedPreviousFlightMapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SelectedPreviousFlightMapper get() {
    // Reads the provider again on each call.
    return newInstance(contextProvider.get());
  }

  public static SelectedPreviousFlightMapper_Factory create(Provider<Context> contextProvider) {
    return new SelectedPreviousFlightMapper_Factory(contextProvider);
  }

  public static SelectedPreviousFlightMapper newInstance(Context context) {
    return new SelectedPreviousFlightMapper(context);
  }
}

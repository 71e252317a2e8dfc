/*
 * Builds PriceDetailCase objects for Dagger from a Context and a CoroutinesDispatcherProvider,
 * each supplied by its own Provider. The qualifier metadata records that the Context binding is
 * the Hilt application context, not an activity context. create stores both providers, and get
 * resolves both and passes them to newInstance.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PriceDetailCase_Factory implements Factory<PriceDetailCase> {
  /**
   * Qualified as the application context, so the case can outlive any single screen without
   * holding on to it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public PriceDetailCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public PriceDetailCase get() {
    // Resolves the context first and the dispatcher second, matching the parameter order of the
    // PriceDetailCase constructor.
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  public static PriceDetailCase_Factory create(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new PriceDetailCase_Factory(contextProvider, dispatcherProvider);
  }

  public static PriceDetailCase newInstance(Context context,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new PriceDetailCase(context, dispatcherProvider);
  }
}

/*
 * Dagger factory for MilePriceDetailCase, built from an application Context and a
 * CoroutinesDispatcherProvider. create wraps the providers and get constructs a new case on every
 * call.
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
public final class MilePriceDetailCase_Factory implements Factory<MilePriceDetailCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MilePriceDetailCase_Factory(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public MilePriceDetailCase get() {
    // Resolves the context first and the dispatcher provider second, matching the constructor.
    return newInstance(contextProvider.get(), dispatcherProvider.get());
  }

  public static MilePriceDetailCase_Factory create(Provider<Context> contextProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MilePriceDetailCase_Factory(contextProvider, dispatcherProvider);
  }

  /**
   * Builds the case without providers, from objects already in hand.
   */
  public static MilePriceDetailCase newInstance(Context context,
      CoroutinesDispatcherProvider dispatcherProvider) {
    return new MilePriceDetailCase(context, dispatcherProvider);
  }
}

/*
 * Builds HnaAnalytics for Dagger from five providers: the application context, a coroutine scope,
 * a market channel string, ApmAnalytics and a dispatcher provider. The constructor only stores the
 * providers. get() reads each provider at call time and passes the values to newInstance, which
 * calls the HnaAnalytics constructor directly. create is the static entry point that wraps the
 * same providers in a new factory. The factory itself does no caching, so each get() call builds a
 * fresh HnaAnalytics.
 */
package com.melrefen.airlines.domain.analytics;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.apm.analytics.ApmAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Dagger qualifiers select which Context, CoroutineScope and String bindings feed these providers,
 * since those plain types alone could match more than one binding.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.melrefen.airlines.api.ApplicationScope",
    "com.melrefen.airlines.api.MarketChannel"
})
@DaggerGenerated
public final class HnaAnalytics_Factory implements Factory<HnaAnalytics> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<String> marketChannelProvider;

  private final Provider<ApmAnalytics> apmAnalyticsProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public HnaAnalytics_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<String> marketChannelProvider,
      Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.marketChannelProvider = marketChannelProvider;
    this.apmAnalyticsProvider = apmAnalyticsProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public HnaAnalytics get() {
    // Provider values are fetched in constructor parameter order. Each call can yield different
    // dependency instances if the providers return new objects.
    return newInstance(contextProvider.get(), applicationScopeProvider.get(), marketChannelProvider.get(), apmAnalyticsProvider.get(), dispatcherProvider.get());
  }

  public static HnaAnalytics_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<String> marketChannelProvider,
      Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new HnaAnalytics_Factory(contextProvider, applicationScopeProvider, marketChannelProvider, apmAnalyticsProvider, dispatcherProvider);
  }

  public static HnaAnalytics newInstance(Context context, CoroutineScope applicationScope,
      String marketChannel, ApmAnalytics apmAnalytics, CoroutinesDispatcherProvider dispatcher) {
    return new HnaAnalytics(context, applicationScope, marketChannel, apmAnalytics, dispatcher);
  }
}

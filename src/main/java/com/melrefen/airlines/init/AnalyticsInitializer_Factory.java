/*
 * Builds an AnalyticsInitializer for Dagger from four providers: the market channel string, the
 * Application, ApmAnalytics and AuthRepo. create wraps the providers in a factory, and get reads
 * one value from each on every call and passes them to newInstance, which calls the constructor
 * directly. The qualifier metadata records that the String comes from the binding qualified by
 * MarketChannel. No scope is recorded, and each get call makes a new initializer.
 */
package com.melrefen.airlines.init;

import android.app.Application;

import com.melrefen.airlines.data.repo.auth.AuthRepo;
import com.melrefen.apm.analytics.ApmAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.MarketChannel")
@DaggerGenerated
public final class AnalyticsInitializer_Factory implements Factory<AnalyticsInitializer> {
  /**
   * Supplies the String bound under the MarketChannel qualifier, not just any String binding.
   */
  private final Provider<String> marketChannelProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ApmAnalytics> apmAnalyticsProvider;

  private final Provider<AuthRepo> authRepoProvider;

  public AnalyticsInitializer_Factory(Provider<String> marketChannelProvider,
      Provider<Application> applicationProvider, Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<AuthRepo> authRepoProvider) {
    this.marketChannelProvider = marketChannelProvider;
    this.applicationProvider = applicationProvider;
    this.apmAnalyticsProvider = apmAnalyticsProvider;
    this.authRepoProvider = authRepoProvider;
  }

  @Override
  public AnalyticsInitializer get() {
    // The providers are read in constructor order: channel, application, analytics, then auth
    // repo. Swapping the order would not compile for these distinct types, except where two of
    // them share a type.
    return newInstance(marketChannelProvider.get(), applicationProvider.get(), apmAnalyticsProvider.get(), authRepoProvider.get());
  }

  public static AnalyticsInitializer_Factory create(Provider<String> marketChannelProvider,
      Provider<Application> applicationProvider, Provider<ApmAnalytics> apmAnalyticsProvider,
      Provider<AuthRepo> authRepoProvider) {
    return new AnalyticsInitializer_Factory(marketChannelProvider, applicationProvider, apmAnalyticsProvider, authRepoProvider);
  }

  /**
   * Lets callers that already hold the four values build the initializer without going through
   * providers.
   */
  public static AnalyticsInitializer newInstance(String marketChannel, Application application,
      ApmAnalytics apmAnalytics, AuthRepo authRepo) {
    return new AnalyticsInitializer(marketChannel, application, apmAnalytics, authRepo);
  }
}

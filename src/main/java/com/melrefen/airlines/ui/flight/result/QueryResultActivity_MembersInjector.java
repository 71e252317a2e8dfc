/*
 * Fills QueryResultActivity's injected field: injectMembers takes an HnaAnalytics from the
 * provider and assigns it to the activity's hnaAnalytics field.
 */
package com.melrefen.airlines.ui.flight.result;

import com.melrefen.airlines.domain.analytics.HnaAnalytics;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class QueryResultActivity_MembersInjector implements MembersInjector<QueryResultActivity> {
  private final Provider<HnaAnalytics> hnaAnalyticsProvider;

  public QueryResultActivity_MembersInjector(Provider<HnaAnalytics> hnaAnalyticsProvider) {
    this.hnaAnalyticsProvider = hnaAnalyticsProvider;
  }

  public static MembersInjector<QueryResultActivity> create(
      Provider<HnaAnalytics> hnaAnalyticsProvider) {
    return new QueryResultActivity_MembersInjector(hnaAnalyticsProvider);
  }

  @Override
  public void injectMembers(QueryResultActivity instance) {
    // The provider is queried on every call, so each injection gets whatever instance its binding
    // supplies.
    injectHnaAnalytics(instance, hnaAnalyticsProvider.get());
  }

  @InjectedFieldSignature("com.melrefen.airlines.ui.flight.result.QueryResultActivity.hnaAnalytics")
  public static void injectHnaAnalytics(QueryResultActivity instance, HnaAnalytics hnaAnalytics) {
    instance.hnaAnalytics = hnaAnalytics;
  }
}

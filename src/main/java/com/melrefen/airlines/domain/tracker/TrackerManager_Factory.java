/*
 * Supplies TrackerManager instances to Dagger: the constructor stores a Provider of ApmAnalytics,
 * and each get() pulls an ApmAnalytics from it and passes it to newInstance. The Singleton scope
 * appears only as metadata on the class; get() itself caches nothing and builds a new
 * TrackerManager on every call.
 */
package com.melrefen.airlines.domain.tracker;

import com.melrefen.apm.analytics.ApmAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrackerManager_Factory implements Factory<TrackerManager> {
  private final Provider<ApmAnalytics> apmAnalyticsProvider;

  public TrackerManager_Factory(Provider<ApmAnalytics> apmAnalyticsProvider) {
    this.apmAnalyticsProvider = apmAnalyticsProvider;
  }

  @Override
  public TrackerManager get() {
    return newInstance(apmAnalyticsProvider.get());
  }

  public static TrackerManager_Factory create(Provider<ApmAnalytics> apmAnalyticsProvider) {
    return new TrackerManager_Factory(apmAnalyticsProvider);
  }

  public static TrackerManager newInstance(ApmAnalytics apmAnalytics) {
    return new TrackerManager(apmAnalytics);
  }
}

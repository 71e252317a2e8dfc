/*
 * Supplies RecommendFlightLocalDataSource with no dependencies; create() returns the one factory
 * held in InstanceHolder, and because no scope is recorded, both get() and newInstance yield a new
 * data source per call.
 */
package com.melrefen.airlines.data.repo.trips;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecommendFlightLocalDataSource_Factory implements Factory<RecommendFlightLocalDataSource> {
  @Override
  public RecommendFlightLocalDataSource get() {
    return newInstance();
  }

  public static RecommendFlightLocalDataSource_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static RecommendFlightLocalDataSource newInstance() {
    return new RecommendFlightLocalDataSource();
  }

  /**
   * The JVM initializes this class only when it is first touched, so the shared factory is created
   * once and on demand.
   */
  public static final class InstanceHolder {
    public static final RecommendFlightLocalDataSource_Factory INSTANCE = new RecommendFlightLocalDataSource_Factory();

    public static RecommendFlightLocalDataSource_Factory getInstance() {
      return INSTANCE;
    }
  }
}

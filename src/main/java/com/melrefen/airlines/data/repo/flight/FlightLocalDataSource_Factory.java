/*
 * Supplies FlightLocalDataSource objects built from a FlightSorter and a FlightFilter. get()
 * resolves the sorter provider and then the filter provider, and passes both through newInstance
 * to the constructor.
 */
package com.melrefen.airlines.data.repo.flight;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is only recorded here, and get() itself always builds a new object. A single
 * shared data source therefore depends on the component caching this factory's result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FlightLocalDataSource_Factory implements Factory<FlightLocalDataSource> {
  private final Provider<FlightSorter> sorterProvider;

  private final Provider<FlightFilter> filterProvider;

  public FlightLocalDataSource_Factory(Provider<FlightSorter> sorterProvider,
      Provider<FlightFilter> filterProvider) {
    this.sorterProvider = sorterProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public FlightLocalDataSource get() {
    return newInstance(sorterProvider.get(), filterProvider.get());
  }

  public static FlightLocalDataSource_Factory create(Provider<FlightSorter> sorterProvider,
      Provider<FlightFilter> filterProvider) {
    return new FlightLocalDataSource_Factory(sorterProvider, filterProvider);
  }

  public static FlightLocalDataSource newInstance(FlightSorter sorter, FlightFilter filter) {
    return new FlightLocalDataSource(sorter, filter);
  }
}

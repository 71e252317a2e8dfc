/*
 * Builds MileFlightViewData objects for Dagger from providers of a FlightSorter and a
 * FlightFilter. create() stores both, and each get() pulls a sorter and a filter and passes them
 * to newInstance, which calls the constructor.
 */
package com.melrefen.airlines.repo.flight;

import com.melrefen.airlines.ui.flight.resultmile.FlightFilter;
import com.melrefen.airlines.ui.flight.resultmile.FlightSorter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded as metadata; get() itself constructs a new view data object on
 * every call, so a single shared instance depends on the component caching this factory's output.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MileFlightViewData_Factory implements Factory<MileFlightViewData> {
  private final Provider<FlightSorter> sorterProvider;

  private final Provider<FlightFilter> filterProvider;

  public MileFlightViewData_Factory(Provider<FlightSorter> sorterProvider,
      Provider<FlightFilter> filterProvider) {
    this.sorterProvider = sorterProvider;
    this.filterProvider = filterProvider;
  }

  @Override
  public MileFlightViewData get() {
    return newInstance(sorterProvider.get(), filterProvider.get());
  }

  public static MileFlightViewData_Factory create(Provider<FlightSorter> sorterProvider,
      Provider<FlightFilter> filterProvider) {
    return new MileFlightViewData_Factory(sorterProvider, filterProvider);
  }

  public static MileFlightViewData newInstance(FlightSorter sorter, FlightFilter filter) {
    return new MileFlightViewData(sorter, filter);
  }
}

/*
 * Supplies BookMileFlightDetailCase objects to Dagger from a Context, a MileFlightNodeDetailCase
 * and a FlightMileSegInfoCase. Each get() reads all three providers and passes the values to
 * newInstance, which calls the constructor, so each call yields a separate use case. Its shape
 * follows BookFlightDetailCase_Factory but with the mile variants of the two flight use cases.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import com.melrefen.airlines.domain.flight.FlightMileSegInfoCase;
import com.melrefen.airlines.domain.flight.MileFlightNodeDetailCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This records that the Context dependency is qualified with Hilt's ApplicationContext, so the
 * application context is supplied.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookMileFlightDetailCase_Factory implements Factory<BookMileFlightDetailCase> {
  private final Provider<Context> contextProvider;

  private final Provider<MileFlightNodeDetailCase> nodeDetailCaseProvider;

  // Despite the field name, this provides FlightMileSegInfoCase, not FlightSegInfoCase.
  private final Provider<FlightMileSegInfoCase> flightSegInfoCaseProvider;

  public BookMileFlightDetailCase_Factory(Provider<Context> contextProvider,
      Provider<MileFlightNodeDetailCase> nodeDetailCaseProvider,
      Provider<FlightMileSegInfoCase> flightSegInfoCaseProvider) {
    this.contextProvider = contextProvider;
    this.nodeDetailCaseProvider = nodeDetailCaseProvider;
    this.flightSegInfoCaseProvider = flightSegInfoCaseProvider;
  }

  @Override
  public BookMileFlightDetailCase get() {
    // The providers are read in the order context, node detail and then segment info, matching the
    // constructor's parameters.
    return newInstance(contextProvider.get(), nodeDetailCaseProvider.get(), flightSegInfoCaseProvider.get());
  }

  public static BookMileFlightDetailCase_Factory create(Provider<Context> contextProvider,
      Provider<MileFlightNodeDetailCase> nodeDetailCaseProvider,
      Provider<FlightMileSegInfoCase> flightSegInfoCaseProvider) {
    return new BookMileFlightDetailCase_Factory(contextProvider, nodeDetailCaseProvider, flightSegInfoCaseProvider);
  }

  // The caller passes all three dependencies directly, and no provider is touched.
  public static BookMileFlightDetailCase newInstance(Context context,
      MileFlightNodeDetailCase nodeDetailCase, FlightMileSegInfoCase flightSegInfoCase) {
    return new BookMileFlightDetailCase(context, nodeDetailCase, flightSegInfoCase);
  }
}

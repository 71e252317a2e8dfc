/*
 * Builds BookFlightDetailCase objects for Dagger from a Context and two flight use cases,
 * FlightNodeDetailCase and FlightSegInfoCase. Each get() draws one value from each of the three
 * providers and hands them to newInstance, which calls the constructor. The result is a new object
 * on every call.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import com.melrefen.airlines.domain.flight.FlightNodeDetailCase;
import com.melrefen.airlines.domain.flight.FlightSegInfoCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This records that the injected Context carries Hilt's ApplicationContext qualifier, so the
 * application context is supplied and not an activity.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookFlightDetailCase_Factory implements Factory<BookFlightDetailCase> {
  // This provider yields the application-qualified Context noted on the class.
  private final Provider<Context> contextProvider;

  private final Provider<FlightNodeDetailCase> nodeDetailCaseProvider;

  private final Provider<FlightSegInfoCase> flightSegInfoCaseProvider;

  public BookFlightDetailCase_Factory(Provider<Context> contextProvider,
      Provider<FlightNodeDetailCase> nodeDetailCaseProvider,
      Provider<FlightSegInfoCase> flightSegInfoCaseProvider) {
    this.contextProvider = contextProvider;
    this.nodeDetailCaseProvider = nodeDetailCaseProvider;
    this.flightSegInfoCaseProvider = flightSegInfoCaseProvider;
  }

  @Override
  public BookFlightDetailCase get() {
    // The three providers are read left to right, context, node detail and then segment info,
    // matching the constructor's parameter order.
    return newInstance(contextProvider.get(), nodeDetailCaseProvider.get(), flightSegInfoCaseProvider.get());
  }

  public static BookFlightDetailCase_Factory create(
      Provider<Context> contextProvider, Provider<FlightNodeDetailCase> nodeDetailCaseProvider,
      Provider<FlightSegInfoCase> flightSegInfoCaseProvider) {
    return new BookFlightDetailCase_Factory(contextProvider, nodeDetailCaseProvider, flightSegInfoCaseProvider);
  }

  // The caller supplies all three dependencies directly, and no provider is consulted.
  public static BookFlightDetailCase newInstance(Context context,
      FlightNodeDetailCase nodeDetailCase, FlightSegInfoCase flightSegInfoCase) {
    return new BookFlightDetailCase(context, nodeDetailCase, flightSegInfoCase);
  }
}

/*
 * Builds OrderTripDetailCase from an Android Context and a FlightOrderSegInfoCase. The qualifier
 * metadata shows that the Context comes from the ApplicationContext binding, so the case holds the
 * application context and not an activity context. get() resolves both providers and passes them
 * to the constructor through newInstance.
 */
package com.melrefen.airlines.domain.order;

import android.content.Context;

import com.melrefen.airlines.domain.flight.FlightOrderSegInfoCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class OrderTripDetailCase_Factory implements Factory<OrderTripDetailCase> {
  /**
   * Bound to the ApplicationContext-qualified Context, which outlives any single screen.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FlightOrderSegInfoCase> flightSegInfoCaseProvider;

  public OrderTripDetailCase_Factory(Provider<Context> contextProvider,
      Provider<FlightOrderSegInfoCase> flightSegInfoCaseProvider) {
    this.contextProvider = contextProvider;
    this.flightSegInfoCaseProvider = flightSegInfoCaseProvider;
  }

  @Override
  public OrderTripDetailCase get() {
    // Each call resolves both providers again and returns a new case.
    return newInstance(contextProvider.get(), flightSegInfoCaseProvider.get());
  }

  public static OrderTripDetailCase_Factory create(Provider<Context> contextProvider,
      Provider<FlightOrderSegInfoCase> flightSegInfoCaseProvider) {
    return new OrderTripDetailCase_Factory(contextProvider, flightSegInfoCaseProvider);
  }

  public static OrderTripDetailCase newInstance(Context context,
      FlightOrderSegInfoCase flightSegInfoCase) {
    return new OrderTripDetailCase(context, flightSegInfoCase);
  }
}

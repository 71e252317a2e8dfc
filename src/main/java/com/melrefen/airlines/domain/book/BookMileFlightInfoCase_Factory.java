/*
 * Builds BookMileFlightInfoCase objects for Dagger from five providers: a Context,
 * BookMileFlightCardCase, BookMileFlightDetailCase, MileBaggageCase and
 * CoroutinesDispatcherProvider. Each get() reads all five providers and passes the values to
 * newInstance, which calls the constructor. Two of these inputs are use cases that have their own
 * factories in this package, and they take a Context and further dependencies.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This marks the Context dependency as Hilt's ApplicationContext, so the application context is
 * injected.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookMileFlightInfoCase_Factory implements Factory<BookMileFlightInfoCase> {
  private final Provider<Context> contextProvider;

  // This provider is read once per get(). Whether it returns a shared or a new
  // BookMileFlightCardCase depends on the binding behind it.
  private final Provider<BookMileFlightCardCase> flightCardCaseProvider;

  private final Provider<BookMileFlightDetailCase> flightDetailCaseProvider;

  private final Provider<MileBaggageCase> mileBaggageCaseProvider;

  // This field holds the dispatcher source for coroutines; it is named dispatcherProvider, while
  // the other factories here call theirs dispatchersProvider.
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public BookMileFlightInfoCase_Factory(Provider<Context> contextProvider,
      Provider<BookMileFlightCardCase> flightCardCaseProvider,
      Provider<BookMileFlightDetailCase> flightDetailCaseProvider,
      Provider<MileBaggageCase> mileBaggageCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.flightCardCaseProvider = flightCardCaseProvider;
    this.flightDetailCaseProvider = flightDetailCaseProvider;
    this.mileBaggageCaseProvider = mileBaggageCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public BookMileFlightInfoCase get() {
    // Java evaluates the five reads left to right, and their order must match the constructor:
    // context, card, detail, baggage and then dispatcher. Swapping two providers of different
    // types would fail to compile, but order still matters for readability.
    return newInstance(contextProvider.get(), flightCardCaseProvider.get(), flightDetailCaseProvider.get(), mileBaggageCaseProvider.get(), dispatcherProvider.get());
  }

  public static BookMileFlightInfoCase_Factory create(Provider<Context> contextProvider,
      Provider<BookMileFlightCardCase> flightCardCaseProvider,
      Provider<BookMileFlightDetailCase> flightDetailCaseProvider,
      Provider<MileBaggageCase> mileBaggageCaseProvider,
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new BookMileFlightInfoCase_Factory(contextProvider, flightCardCaseProvider, flightDetailCaseProvider, mileBaggageCaseProvider, dispatcherProvider);
  }

  // This builds the use case directly from five ready values, skipping all providers.
  public static BookMileFlightInfoCase newInstance(Context context,
      BookMileFlightCardCase flightCardCase, BookMileFlightDetailCase flightDetailCase,
      MileBaggageCase mileBaggageCase, CoroutinesDispatcherProvider dispatcher) {
    return new BookMileFlightInfoCase(context, flightCardCase, flightDetailCase, mileBaggageCase, dispatcher);
  }
}

/*
 * Builds BookingAirportPreparation from a dispatcher provider and a BookingAirportDiagnostics
 * object. The diagnostics dependency is itself a Dagger binding, so resolving its provider inside
 * get may trigger construction of that object.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookingAirportPreparation_Factory implements Factory<BookingAirportPreparation> {
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  /**
   * Held as a provider so that diagnostics are looked up only when get runs, not when this factory
   * is built.
   */
  private final Provider<BookingAirportDiagnostics> diagnosticsProvider;

  public BookingAirportPreparation_Factory(Provider<CoroutinesDispatcherProvider> dispatchersProvider,
      Provider<BookingAirportDiagnostics> diagnosticsProvider) {
    this.dispatchersProvider = dispatchersProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public BookingAirportPreparation get() {
    // Resolves dispatchers first, then diagnostics, and wraps both in a new preparation object per
    // call.
    return newInstance(dispatchersProvider.get(), diagnosticsProvider.get());
  }

  public static BookingAirportPreparation_Factory create(
      Provider<CoroutinesDispatcherProvider> dispatchersProvider,
      Provider<BookingAirportDiagnostics> diagnosticsProvider) {
    return new BookingAirportPreparation_Factory(dispatchersProvider, diagnosticsProvider);
  }

  public static BookingAirportPreparation newInstance(CoroutinesDispatcherProvider dispatchers,
      BookingAirportDiagnostics diagnostics) {
    return new BookingAirportPreparation(dispatchers, diagnostics);
  }
}

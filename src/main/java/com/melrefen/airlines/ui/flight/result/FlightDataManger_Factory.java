/*
 * Dagger factory that builds FlightDataManger by wrapping a FlightDataMangerImpl taken from its
 * single provider. Nothing else is passed to the wrapper.
 */
package com.melrefen.airlines.ui.flight.result;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightDataManger_Factory implements Factory<FlightDataManger> {
  private final Provider<FlightDataMangerImpl> delegateProvider;

  public FlightDataManger_Factory(Provider<FlightDataMangerImpl> delegateProvider) {
    this.delegateProvider = delegateProvider;
  }

  @Override
  public FlightDataManger get() {
    // Each get asks the provider for a delegate and wraps it, so every call returns a new
    // FlightDataManger.
    return newInstance(delegateProvider.get());
  }

  public static FlightDataManger_Factory create(Provider<FlightDataMangerImpl> delegateProvider) {
    return new FlightDataManger_Factory(delegateProvider);
  }

  /**
   * Wraps an existing delegate directly, without going through a provider.
   */
  public static FlightDataManger newInstance(FlightDataMangerImpl delegate) {
    return new FlightDataManger(delegate);
  }
}

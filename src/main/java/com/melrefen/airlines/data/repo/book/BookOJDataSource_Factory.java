/*
 * Builds BookOJDataSource objects for Dagger by holding one FlightApiService provider and
 * resolving it only when an instance is requested.
 */
package com.melrefen.airlines.data.repo.book;

import com.melrefen.airlines.api.FlightApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookOJDataSource_Factory implements Factory<BookOJDataSource> {
  private final Provider<FlightApiService> flightApiServiceProvider;

  public BookOJDataSource_Factory(Provider<FlightApiService> flightApiServiceProvider) {
    this.flightApiServiceProvider = flightApiServiceProvider;
  }

  @Override
  public BookOJDataSource get() {
    // Each call asks the provider again and constructs a new BookOJDataSource, so this factory
    // keeps no instance of its own between calls.
    return newInstance(flightApiServiceProvider.get());
  }

  public static BookOJDataSource_Factory create(
      Provider<FlightApiService> flightApiServiceProvider) {
    return new BookOJDataSource_Factory(flightApiServiceProvider);
  }

  /**
   * Bypasses the provider entirely: the caller passes a ready service, and no null check is made
   * before it reaches the constructor.
   */
  public static BookOJDataSource newInstance(FlightApiService flightApiService) {
    return new BookOJDataSource(flightApiService);
  }
}

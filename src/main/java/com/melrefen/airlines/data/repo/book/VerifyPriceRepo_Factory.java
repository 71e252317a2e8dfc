/*
 * Supplies VerifyPriceRepo instances from a FlightApiService provider and a BookEyeDataSource
 * provider. Both providers are called only inside get(), which hands the two results to the
 * repository constructor through newInstance.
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
public final class VerifyPriceRepo_Factory implements Factory<VerifyPriceRepo> {
  private final Provider<FlightApiService> hnaApiServiceProvider;

  private final Provider<BookEyeDataSource> bookEyeDataSourceProvider;

  /**
   * Only stores the providers and resolves nothing here, so a null provider surfaces as a
   * NullPointerException at the first get() rather than at construction.
   */
  public VerifyPriceRepo_Factory(Provider<FlightApiService> hnaApiServiceProvider,
      Provider<BookEyeDataSource> bookEyeDataSourceProvider) {
    this.hnaApiServiceProvider = hnaApiServiceProvider;
    this.bookEyeDataSourceProvider = bookEyeDataSourceProvider;
  }

  @Override
  public VerifyPriceRepo get() {
    // The service provider is queried before the data-source provider, matching the constructor's
    // parameter order.
    return newInstance(hnaApiServiceProvider.get(), bookEyeDataSourceProvider.get());
  }

  public static VerifyPriceRepo_Factory create(Provider<FlightApiService> hnaApiServiceProvider,
      Provider<BookEyeDataSource> bookEyeDataSourceProvider) {
    return new VerifyPriceRepo_Factory(hnaApiServiceProvider, bookEyeDataSourceProvider);
  }

  public static VerifyPriceRepo newInstance(FlightApiService hnaApiService,
      BookEyeDataSource bookEyeDataSource) {
    return new VerifyPriceRepo(hnaApiService, bookEyeDataSource);
  }
}

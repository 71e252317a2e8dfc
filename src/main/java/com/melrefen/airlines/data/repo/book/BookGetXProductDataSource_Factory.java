/*
 * Builds BookGetXProductDataSource from one EyeApiService, fetched from the provider each time
 * get() runs and passed through newInstance.
 */
package com.melrefen.airlines.data.repo.book;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Empty scope metadata means every get() yields a separate data source.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookGetXProductDataSource_Factory implements Factory<BookGetXProductDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public BookGetXProductDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    // No provider call happens here, so the API service is not resolved until the first get().
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public BookGetXProductDataSource get() {
    return newInstance(eyeApiServiceProvider.get());
  }

  public static BookGetXProductDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new BookGetXProductDataSource_Factory(eyeApiServiceProvider);
  }

  /**
   * Direct construction path for callers that already hold an EyeApiService.
   */
  public static BookGetXProductDataSource newInstance(EyeApiService eyeApiService) {
    return new BookGetXProductDataSource(eyeApiService);
  }
}

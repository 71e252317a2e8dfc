/*
 * Builds BookGetAncillaryDataSource from a single EyeApiService, reading the provider afresh on
 * every get().
 */
package com.melrefen.airlines.data.repo.book;

import com.melrefen.airlines.api.eye.EyeApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope, so each get() returns a distinct data source; they share the API service only if that
 * binding is scoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookGetAncillaryDataSource_Factory implements Factory<BookGetAncillaryDataSource> {
  private final Provider<EyeApiService> eyeApiServiceProvider;

  public BookGetAncillaryDataSource_Factory(Provider<EyeApiService> eyeApiServiceProvider) {
    this.eyeApiServiceProvider = eyeApiServiceProvider;
  }

  @Override
  public BookGetAncillaryDataSource get() {
    return newInstance(eyeApiServiceProvider.get());
  }

  public static BookGetAncillaryDataSource_Factory create(
      Provider<EyeApiService> eyeApiServiceProvider) {
    return new BookGetAncillaryDataSource_Factory(eyeApiServiceProvider);
  }

  /**
   * Static path that get() uses; callers with an EyeApiService in hand can build one without a
   * provider.
   */
  public static BookGetAncillaryDataSource newInstance(EyeApiService eyeApiService) {
    return new BookGetAncillaryDataSource(eyeApiService);
  }
}

/*
 * Creates BookFlightRepo from the same two kinds of data source that feed BookCheckRepo, a
 * BookEyeDataSource and a BookOJDataSource, read from their providers on each get().
 */
package com.melrefen.airlines.data.repo.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped, so each get() gives a new repo. Whether it shares data sources with a BookCheckRepo
 * depends on how those sources are bound.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookFlightRepo_Factory implements Factory<BookFlightRepo> {
  private final Provider<BookEyeDataSource> bookEyeDataSourceProvider;

  private final Provider<BookOJDataSource> bookOJDataSourceProvider;

  public BookFlightRepo_Factory(Provider<BookEyeDataSource> bookEyeDataSourceProvider,
      Provider<BookOJDataSource> bookOJDataSourceProvider) {
    this.bookEyeDataSourceProvider = bookEyeDataSourceProvider;
    this.bookOJDataSourceProvider = bookOJDataSourceProvider;
  }

  @Override
  public BookFlightRepo get() {
    // The Eye source is resolved first, then the OJ source, in Java argument order.
    return newInstance(bookEyeDataSourceProvider.get(), bookOJDataSourceProvider.get());
  }

  public static BookFlightRepo_Factory create(
      Provider<BookEyeDataSource> bookEyeDataSourceProvider,
      Provider<BookOJDataSource> bookOJDataSourceProvider) {
    return new BookFlightRepo_Factory(bookEyeDataSourceProvider, bookOJDataSourceProvider);
  }

  /**
   * Builds directly from both sources, bypassing the providers.
   */
  public static BookFlightRepo newInstance(BookEyeDataSource bookEyeDataSource,
      BookOJDataSource bookOJDataSource) {
    return new BookFlightRepo(bookEyeDataSource, bookOJDataSource);
  }
}

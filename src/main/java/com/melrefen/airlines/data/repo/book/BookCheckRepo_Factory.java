/*
 * Creates BookCheckRepo from a BookEyeDataSource and a BookOJDataSource, each obtained from its
 * provider whenever get() is called and handed over through newInstance.
 */
package com.melrefen.airlines.data.repo.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped, so every get() builds a new repo. Whether the two data sources are shared between
 * repos depends on how their own providers are scoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookCheckRepo_Factory implements Factory<BookCheckRepo> {
  private final Provider<BookEyeDataSource> bookEyeDataSourceProvider;

  private final Provider<BookOJDataSource> bookOJDataSourceProvider;

  public BookCheckRepo_Factory(Provider<BookEyeDataSource> bookEyeDataSourceProvider,
      Provider<BookOJDataSource> bookOJDataSourceProvider) {
    this.bookEyeDataSourceProvider = bookEyeDataSourceProvider;
    this.bookOJDataSourceProvider = bookOJDataSourceProvider;
  }

  @Override
  public BookCheckRepo get() {
    // The Eye source is resolved before the OJ source.
    return newInstance(bookEyeDataSourceProvider.get(), bookOJDataSourceProvider.get());
  }

  public static BookCheckRepo_Factory create(Provider<BookEyeDataSource> bookEyeDataSourceProvider,
      Provider<BookOJDataSource> bookOJDataSourceProvider) {
    return new BookCheckRepo_Factory(bookEyeDataSourceProvider, bookOJDataSourceProvider);
  }

  /**
   * Direct builder for callers that already hold both sources.
   */
  public static BookCheckRepo newInstance(BookEyeDataSource bookEyeDataSource,
      BookOJDataSource bookOJDataSource) {
    return new BookCheckRepo(bookEyeDataSource, bookOJDataSource);
  }
}

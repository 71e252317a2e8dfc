/*
 * Supplies BookGetAncillaryRepo, whose only dependency is a BookGetAncillaryDataSource taken from
 * its provider on each get().
 */
package com.melrefen.airlines.data.repo.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Unscoped. The data source each repo receives is also new per call, unless the binding behind the
 * provider adds scoping.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookGetAncillaryRepo_Factory implements Factory<BookGetAncillaryRepo> {
  private final Provider<BookGetAncillaryDataSource> bookGetAncillaryDataSourceProvider;

  public BookGetAncillaryRepo_Factory(
      Provider<BookGetAncillaryDataSource> bookGetAncillaryDataSourceProvider) {
    // Stored without a null check; the provider is first invoked only in get().
    this.bookGetAncillaryDataSourceProvider = bookGetAncillaryDataSourceProvider;
  }

  @Override
  public BookGetAncillaryRepo get() {
    return newInstance(bookGetAncillaryDataSourceProvider.get());
  }

  public static BookGetAncillaryRepo_Factory create(
      Provider<BookGetAncillaryDataSource> bookGetAncillaryDataSourceProvider) {
    return new BookGetAncillaryRepo_Factory(bookGetAncillaryDataSourceProvider);
  }

  /**
   * Builds the repo directly from a ready data source.
   */
  public static BookGetAncillaryRepo newInstance(
      BookGetAncillaryDataSource bookGetAncillaryDataSource) {
    return new BookGetAncillaryRepo(bookGetAncillaryDataSource);
  }
}

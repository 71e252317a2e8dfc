/*
 * Supplies BookGetXProductRepo, built around a single BookGetXProductDataSource obtained from its
 * provider on every get().
 */
package com.melrefen.airlines.data.repo.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope, so repeated get() calls give separate repos, each wrapping whatever data source the
 * provider returns at that call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookGetXProductRepo_Factory implements Factory<BookGetXProductRepo> {
  private final Provider<BookGetXProductDataSource> bookGetXProductDataSourceProvider;

  public BookGetXProductRepo_Factory(
      Provider<BookGetXProductDataSource> bookGetXProductDataSourceProvider) {
    this.bookGetXProductDataSourceProvider = bookGetXProductDataSourceProvider;
  }

  @Override
  public BookGetXProductRepo get() {
    // If the provider throws, get() throws too and no repo is returned.
    return newInstance(bookGetXProductDataSourceProvider.get());
  }

  public static BookGetXProductRepo_Factory create(
      Provider<BookGetXProductDataSource> bookGetXProductDataSourceProvider) {
    return new BookGetXProductRepo_Factory(bookGetXProductDataSourceProvider);
  }

  /**
   * Builds from a ready data source, skipping the provider.
   */
  public static BookGetXProductRepo newInstance(
      BookGetXProductDataSource bookGetXProductDataSource) {
    return new BookGetXProductRepo(bookGetXProductDataSource);
  }
}

/*
 * Supplies BookGetXProductCase objects to Dagger. The factory keeps a BookGetXProductRepo
 * provider, and each get() takes a repo from it and passes it to newInstance, which calls the
 * constructor.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.data.repo.book.BookGetXProductRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookGetXProductCase_Factory implements Factory<BookGetXProductCase> {
  // This is consulted on every get(), not cached, so the factory itself never holds a repo.
  private final Provider<BookGetXProductRepo> bookGetXProductRepoProvider;

  public BookGetXProductCase_Factory(
      Provider<BookGetXProductRepo> bookGetXProductRepoProvider) {
    this.bookGetXProductRepoProvider = bookGetXProductRepoProvider;
  }

  @Override
  public BookGetXProductCase get() {
    return newInstance(bookGetXProductRepoProvider.get());
  }

  public static BookGetXProductCase_Factory create(
      Provider<BookGetXProductRepo> bookGetXProductRepoProvider) {
    return new BookGetXProductCase_Factory(bookGetXProductRepoProvider);
  }

  // This is a static way to build the use case directly from an existing repo.
  public static BookGetXProductCase newInstance(BookGetXProductRepo bookGetXProductRepo) {
    return new BookGetXProductCase(bookGetXProductRepo);
  }
}

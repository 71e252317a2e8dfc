/*
 * Builds BookGetXProductDetailCase objects for Dagger from the same kind of BookGetXProductRepo
 * provider that BookGetXProductCase_Factory uses. Each get() reads the provider and constructs a
 * new use case through newInstance.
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
public final class BookGetXProductDetailCase_Factory implements Factory<BookGetXProductDetailCase> {
  // This is only read when get() is called, so creating the factory does not require a repo yet.
  private final Provider<BookGetXProductRepo> bookGetXProductRepoProvider;

  public BookGetXProductDetailCase_Factory(
      Provider<BookGetXProductRepo> bookGetXProductRepoProvider) {
    this.bookGetXProductRepoProvider = bookGetXProductRepoProvider;
  }

  @Override
  public BookGetXProductDetailCase get() {
    return newInstance(bookGetXProductRepoProvider.get());
  }

  public static BookGetXProductDetailCase_Factory create(
      Provider<BookGetXProductRepo> bookGetXProductRepoProvider) {
    return new BookGetXProductDetailCase_Factory(bookGetXProductRepoProvider);
  }

  // This skips the provider and builds the use case from a repo passed in by the caller.
  public static BookGetXProductDetailCase newInstance(BookGetXProductRepo bookGetXProductRepo) {
    return new BookGetXProductDetailCase(bookGetXProductRepo);
  }
}

/*
 * Builds BookGetAncillaryCase objects for Dagger. A BookGetAncillaryRepo provider is kept, and
 * each get() reads it and calls newInstance, so a new use case is returned every time.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.data.repo.book.BookGetAncillaryRepo;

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
public final class BookGetAncillaryCase_Factory implements Factory<BookGetAncillaryCase> {
  // This is read on each get() rather than in the constructor, so no repo is needed until an
  // instance is requested.
  private final Provider<BookGetAncillaryRepo> bookGetAncillaryRepoProvider;

  public BookGetAncillaryCase_Factory(
      Provider<BookGetAncillaryRepo> bookGetAncillaryRepoProvider) {
    this.bookGetAncillaryRepoProvider = bookGetAncillaryRepoProvider;
  }

  @Override
  public BookGetAncillaryCase get() {
    return newInstance(bookGetAncillaryRepoProvider.get());
  }

  public static BookGetAncillaryCase_Factory create(
      Provider<BookGetAncillaryRepo> bookGetAncillaryRepoProvider) {
    return new BookGetAncillaryCase_Factory(bookGetAncillaryRepoProvider);
  }

  // This creates the use case from a repo the caller already has, without any provider.
  public static BookGetAncillaryCase newInstance(BookGetAncillaryRepo bookGetAncillaryRepo) {
    return new BookGetAncillaryCase(bookGetAncillaryRepo);
  }
}

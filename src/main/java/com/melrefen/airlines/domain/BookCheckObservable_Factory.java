/*
 * Supplies BookCheckObservable instances to Dagger through its Factory interface, passing each one
 * the BookCheckRepo taken from the stored provider. get() and the static newInstance share the
 * construction step, so both paths build the object the same way.
 */
package com.melrefen.airlines.domain;

import com.melrefen.airlines.data.repo.book.BookCheckRepo;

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
public final class BookCheckObservable_Factory implements Factory<BookCheckObservable> {
  // Resolved only when get() runs, not when the factory is built, so each get() asks the provider
  // afresh.
  private final Provider<BookCheckRepo> bookCheckRepoProvider;

  public BookCheckObservable_Factory(Provider<BookCheckRepo> bookCheckRepoProvider) {
    this.bookCheckRepoProvider = bookCheckRepoProvider;
  }

  @Override
  public BookCheckObservable get() {
    return newInstance(bookCheckRepoProvider.get());
  }

  public static BookCheckObservable_Factory create(
      Provider<BookCheckRepo> bookCheckRepoProvider) {
    return new BookCheckObservable_Factory(bookCheckRepoProvider);
  }

  public static BookCheckObservable newInstance(BookCheckRepo bookCheckRepo) {
    return new BookCheckObservable(bookCheckRepo);
  }
}

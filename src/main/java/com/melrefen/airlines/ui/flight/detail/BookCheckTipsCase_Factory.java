/*
 * Dagger factory with no recorded scope that builds a BookCheckTipsCase: get() resolves the
 * BookCheckRepo provider on each call and passes the repo to newInstance, so every call returns a
 * new object around whatever repo the binding supplies.
 */
package com.melrefen.airlines.ui.flight.detail;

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
public final class BookCheckTipsCase_Factory implements Factory<BookCheckTipsCase> {
  private final Provider<BookCheckRepo> bookCheckRepoProvider;

  public BookCheckTipsCase_Factory(Provider<BookCheckRepo> bookCheckRepoProvider) {
    this.bookCheckRepoProvider = bookCheckRepoProvider;
  }

  @Override
  public BookCheckTipsCase get() {
    return newInstance(bookCheckRepoProvider.get());
  }

  // Wraps the provider without resolving it; the repo is first fetched on get().
  public static BookCheckTipsCase_Factory create(Provider<BookCheckRepo> bookCheckRepoProvider) {
    return new BookCheckTipsCase_Factory(bookCheckRepoProvider);
  }

  public static BookCheckTipsCase newInstance(BookCheckRepo bookCheckRepo) {
    return new BookCheckTipsCase(bookCheckRepo);
  }
}

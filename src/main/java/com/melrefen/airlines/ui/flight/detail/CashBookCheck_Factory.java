/*
 * Dagger factory building a CashBookCheck around a BookCheckRepo: no scope is recorded, the
 * provider is resolved on every get(), and newInstance calls the constructor with the result.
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
public final class CashBookCheck_Factory implements Factory<CashBookCheck> {
  private final Provider<BookCheckRepo> bookCheckRepoProvider;

  public CashBookCheck_Factory(Provider<BookCheckRepo> bookCheckRepoProvider) {
    this.bookCheckRepoProvider = bookCheckRepoProvider;
  }

  @Override
  public CashBookCheck get() {
    return newInstance(bookCheckRepoProvider.get());
  }

  public static CashBookCheck_Factory create(Provider<BookCheckRepo> bookCheckRepoProvider) {
    return new CashBookCheck_Factory(bookCheckRepoProvider);
  }

  // Usable directly when a repo is already at hand; get() routes through here too.
  public static CashBookCheck newInstance(BookCheckRepo bookCheckRepo) {
    return new CashBookCheck(bookCheckRepo);
  }
}

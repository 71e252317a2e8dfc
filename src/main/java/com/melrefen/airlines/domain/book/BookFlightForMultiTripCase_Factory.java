/*
 * Supplies BookFlightForMultiTripCase objects to Dagger. The factory holds providers for
 * BookFlightRepo and CoroutinesDispatcherProvider. Each get() pulls one value from each and passes
 * them to newInstance, which constructs the use case.
 */
package com.melrefen.airlines.domain.book;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;
import com.melrefen.airlines.data.repo.book.BookFlightRepo;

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
public final class BookFlightForMultiTripCase_Factory implements Factory<BookFlightForMultiTripCase> {
  // Both providers are stored as given and are first used in get(), so creating the factory
  // resolves no dependency.
  private final Provider<BookFlightRepo> bookFlightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public BookFlightForMultiTripCase_Factory(Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.bookFlightRepoProvider = bookFlightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public BookFlightForMultiTripCase get() {
    // The repo is read before the dispatchers, and the order matches the constructor's parameters.
    return newInstance(bookFlightRepoProvider.get(), dispatchersProvider.get());
  }

  public static BookFlightForMultiTripCase_Factory create(
      Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new BookFlightForMultiTripCase_Factory(bookFlightRepoProvider, dispatchersProvider);
  }

  // This constructs the use case from values already in hand, bypassing the providers entirely.
  public static BookFlightForMultiTripCase newInstance(BookFlightRepo bookFlightRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new BookFlightForMultiTripCase(bookFlightRepo, dispatchers);
  }
}

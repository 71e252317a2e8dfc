/*
 * Creates BookFlightCaseV2 objects for Dagger from two providers, one for BookFlightRepo and one
 * for CoroutinesDispatcherProvider. Each get() reads both providers and passes the values to
 * newInstance, which calls the constructor. create() is the static entry point that wraps the
 * providers into a factory.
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
public final class BookFlightCaseV2_Factory implements Factory<BookFlightCaseV2> {
  private final Provider<BookFlightRepo> bookFlightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public BookFlightCaseV2_Factory(Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.bookFlightRepoProvider = bookFlightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public BookFlightCaseV2 get() {
    // Java evaluates arguments left to right, so the repo is fetched before the dispatchers. The
    // order must match the constructor, because both values are passed by position.
    return newInstance(bookFlightRepoProvider.get(), dispatchersProvider.get());
  }

  public static BookFlightCaseV2_Factory create(
      Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new BookFlightCaseV2_Factory(bookFlightRepoProvider, dispatchersProvider);
  }

  // This builds the use case straight from ready values and skips the providers, for callers that
  // already hold both dependencies.
  public static BookFlightCaseV2 newInstance(BookFlightRepo bookFlightRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new BookFlightCaseV2(bookFlightRepo, dispatchers);
  }
}

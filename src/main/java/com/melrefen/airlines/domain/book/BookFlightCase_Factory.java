/*
 * Supplies BookFlightCase objects to Dagger. The factory stores a BookFlightRepo provider and a
 * CoroutinesDispatcherProvider provider. On each get() it reads both and forwards them to
 * newInstance, so every call yields a separate use case.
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
public final class BookFlightCase_Factory implements Factory<BookFlightCase> {
  // Neither provider is read in the constructor; both are read on every get().
  private final Provider<BookFlightRepo> bookFlightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public BookFlightCase_Factory(Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.bookFlightRepoProvider = bookFlightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public BookFlightCase get() {
    // The repo comes first and the dispatchers second, mirroring the BookFlightCase constructor's
    // parameter order.
    return newInstance(bookFlightRepoProvider.get(), dispatchersProvider.get());
  }

  public static BookFlightCase_Factory create(
      Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new BookFlightCase_Factory(bookFlightRepoProvider, dispatchersProvider);
  }

  // This is a static path to the constructor that needs no factory instance.
  public static BookFlightCase newInstance(BookFlightRepo bookFlightRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new BookFlightCase(bookFlightRepo, dispatchers);
  }
}

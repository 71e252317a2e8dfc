/*
 * Builds BookMileFlightCase objects for Dagger from providers for BookFlightRepo and
 * CoroutinesDispatcherProvider. Each get() pulls one of each and passes them to newInstance, which
 * calls the constructor. It takes the same inputs as BookFlightCase_Factory.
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
public final class BookMileFlightCase_Factory implements Factory<BookMileFlightCase> {
  // Both providers are kept unread until get(), so building the factory resolves no dependency.
  private final Provider<BookFlightRepo> bookFlightRepoProvider;

  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public BookMileFlightCase_Factory(Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.bookFlightRepoProvider = bookFlightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public BookMileFlightCase get() {
    // The repo is fetched first and the dispatchers second, which must match the constructor's
    // parameter order.
    return newInstance(bookFlightRepoProvider.get(), dispatchersProvider.get());
  }

  public static BookMileFlightCase_Factory create(
      Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new BookMileFlightCase_Factory(bookFlightRepoProvider, dispatchersProvider);
  }

  // This builds the use case straight from existing values, without going through the providers.
  public static BookMileFlightCase newInstance(BookFlightRepo bookFlightRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new BookMileFlightCase(bookFlightRepo, dispatchers);
  }
}

/*
 * Creates GetPointToCashOptionsCase from a BookFlightRepo and a CoroutinesDispatcherProvider. The
 * constructor and create both store the two providers unresolved. get resolves them in order,
 * repository first, and newInstance builds the case with them.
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
public final class GetPointToCashOptionsCase_Factory implements Factory<GetPointToCashOptionsCase> {
  private final Provider<BookFlightRepo> bookFlightRepoProvider;

  /**
   * Supplies the dispatcher holder handed to the case; like the repository, it is read fresh from
   * its provider on each get.
   */
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public GetPointToCashOptionsCase_Factory(Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.bookFlightRepoProvider = bookFlightRepoProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public GetPointToCashOptionsCase get() {
    return newInstance(bookFlightRepoProvider.get(), dispatchersProvider.get());
  }

  public static GetPointToCashOptionsCase_Factory create(
      Provider<BookFlightRepo> bookFlightRepoProvider,
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new GetPointToCashOptionsCase_Factory(bookFlightRepoProvider, dispatchersProvider);
  }

  /**
   * Parameter order, repository then dispatchers, must match the case constructor called below.
   */
  public static GetPointToCashOptionsCase newInstance(BookFlightRepo bookFlightRepo,
      CoroutinesDispatcherProvider dispatchers) {
    return new GetPointToCashOptionsCase(bookFlightRepo, dispatchers);
  }
}

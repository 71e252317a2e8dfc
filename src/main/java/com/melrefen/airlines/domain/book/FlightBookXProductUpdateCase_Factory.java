/*
 * Creates FlightBookXProductUpdateCase objects, whose only dependency is a
 * BookGetXProductDetailCase. That type needs no import because it is in this same package.
 */
package com.melrefen.airlines.domain.book;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FlightBookXProductUpdateCase_Factory implements Factory<FlightBookXProductUpdateCase> {
  private final Provider<BookGetXProductDetailCase> bookGetXProductDetailProvider;

  public FlightBookXProductUpdateCase_Factory(
      Provider<BookGetXProductDetailCase> bookGetXProductDetailProvider) {
    this.bookGetXProductDetailProvider = bookGetXProductDetailProvider;
  }

  @Override
  public FlightBookXProductUpdateCase get() {
    // Resolves the detail case at call time, so each get yields a new update case and, for an
    // unscoped binding, a new detail case too.
    return newInstance(bookGetXProductDetailProvider.get());
  }

  public static FlightBookXProductUpdateCase_Factory create(
      Provider<BookGetXProductDetailCase> bookGetXProductDetailProvider) {
    return new FlightBookXProductUpdateCase_Factory(bookGetXProductDetailProvider);
  }

  public static FlightBookXProductUpdateCase newInstance(
      BookGetXProductDetailCase bookGetXProductDetailCase) {
    return new FlightBookXProductUpdateCase(bookGetXProductDetailCase);
  }
}

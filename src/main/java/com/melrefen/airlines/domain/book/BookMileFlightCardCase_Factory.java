/*
 * Supplies BookMileFlightCardCase objects to Dagger. The only dependency is a Context, and each
 * get() reads it from the provider and calls newInstance, which builds a new use case.
 */
package com.melrefen.airlines.domain.book;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * This marks the Context as Hilt's ApplicationContext, so the application context is what gets
 * injected.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookMileFlightCardCase_Factory implements Factory<BookMileFlightCardCase> {
  // This provider yields the application-qualified Context, and it is read once per get().
  private final Provider<Context> contextProvider;

  public BookMileFlightCardCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BookMileFlightCardCase get() {
    return newInstance(contextProvider.get());
  }

  public static BookMileFlightCardCase_Factory create(Provider<Context> contextProvider) {
    return new BookMileFlightCardCase_Factory(contextProvider);
  }

  public static BookMileFlightCardCase newInstance(Context context) {
    return new BookMileFlightCardCase(context);
  }
}

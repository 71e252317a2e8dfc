/*
 * Supplies CheckSearchCase objects, each built from the Context that the graph binds under Hilt's
 * @ApplicationContext qualifier, as the class metadata records. The provider is stored at
 * construction and read only in get(), which hands off to newInstance().
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CheckSearchCase_Factory implements Factory<CheckSearchCase> {
  private final Provider<Context> contextProvider;

  public CheckSearchCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckSearchCase get() {
    // No instance is kept, so each call yields a new CheckSearchCase.
    return newInstance(contextProvider.get());
  }

  public static CheckSearchCase_Factory create(Provider<Context> contextProvider) {
    return new CheckSearchCase_Factory(contextProvider);
  }

  public static CheckSearchCase newInstance(Context context) {
    return new CheckSearchCase(context);
  }
}

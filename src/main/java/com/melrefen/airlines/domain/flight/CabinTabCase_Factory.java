/*
 * Creates CabinTabCase objects from a CoroutinesDispatcherProvider and a Context, both held as
 * providers. get() resolves the two and forwards them to newInstance(), which alone calls the
 * CabinTabCase constructor.
 */
package com.melrefen.airlines.domain.flight;

import android.content.Context;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CabinTabCase_Factory implements Factory<CabinTabCase> {
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  private final Provider<Context> contextProvider;

  public CabinTabCase_Factory(Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<Context> contextProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CabinTabCase get() {
    // Unlike the other Context-taking factories here, this one passes the dispatcher first, to
    // match newInstance() and the CabinTabCase constructor.
    return newInstance(dispatcherProvider.get(), contextProvider.get());
  }

  public static CabinTabCase_Factory create(Provider<CoroutinesDispatcherProvider> dispatcherProvider,
      Provider<Context> contextProvider) {
    return new CabinTabCase_Factory(dispatcherProvider, contextProvider);
  }

  public static CabinTabCase newInstance(CoroutinesDispatcherProvider dispatcher, Context context) {
    return new CabinTabCase(dispatcher, context);
  }
}

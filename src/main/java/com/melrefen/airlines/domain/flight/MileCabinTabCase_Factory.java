/*
 * Creates MileCabinTabCase objects for injection whose only dependency is a
 * CoroutinesDispatcherProvider. The provider is stored by create and queried in get, which builds
 * a new use case through newInstance every call.
 */
package com.melrefen.airlines.domain.flight;

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MileCabinTabCase_Factory implements Factory<MileCabinTabCase> {
  private final Provider<CoroutinesDispatcherProvider> dispatcherProvider;

  public MileCabinTabCase_Factory(Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  @SuppressWarnings("deprecation")
  @Override
  public MileCabinTabCase get() {
    // The dispatcher provider is resolved here, at injection time, not when the factory itself is
    // created.
    return newInstance(dispatcherProvider.get());
  }

  public static MileCabinTabCase_Factory create(
      Provider<CoroutinesDispatcherProvider> dispatcherProvider) {
    return new MileCabinTabCase_Factory(dispatcherProvider);
  }

  public static MileCabinTabCase newInstance(CoroutinesDispatcherProvider dispatcherProvider) {
    return new MileCabinTabCase(dispatcherProvider);
  }
}

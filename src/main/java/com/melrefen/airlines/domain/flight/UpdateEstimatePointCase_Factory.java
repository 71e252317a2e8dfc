/*
 * Creates UpdateEstimatePointCase objects for Dagger. Their only dependency is a
 * CoroutinesDispatcherProvider, which arrives through a javax.inject Provider and is resolved only
 * when get() runs.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UpdateEstimatePointCase_Factory implements Factory<UpdateEstimatePointCase> {
  // Holds a Provider of the dispatcher holder, not a dispatcher itself, and get() unwraps it once
  // per call.
  private final Provider<CoroutinesDispatcherProvider> dispatchersProvider;

  public UpdateEstimatePointCase_Factory(
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public UpdateEstimatePointCase get() {
    return newInstance(dispatchersProvider.get());
  }

  public static UpdateEstimatePointCase_Factory create(
      Provider<CoroutinesDispatcherProvider> dispatchersProvider) {
    return new UpdateEstimatePointCase_Factory(dispatchersProvider);
  }

  // Receives the CoroutinesDispatcherProvider already unwrapped.
  public static UpdateEstimatePointCase newInstance(
      CoroutinesDispatcherProvider dispatchersProvider) {
    return new UpdateEstimatePointCase(dispatchersProvider);
  }
}

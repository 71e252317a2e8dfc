/*
 * Supplies MPImpl objects to Dagger by taking a UniAppRuntimeCoordinator from its provider and
 * passing it to the MPImpl constructor. This class does no caching, so each get() call returns a
 * new MPImpl.
 */
package com.melrefen.airlines.mp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPImpl_Factory implements Factory<MPImpl> {
  private final Provider<UniAppRuntimeCoordinator> runtimeCoordinatorProvider;

  public MPImpl_Factory(
      Provider<UniAppRuntimeCoordinator> runtimeCoordinatorProvider) {
    this.runtimeCoordinatorProvider = runtimeCoordinatorProvider;
  }

  @Override
  public MPImpl get() {
    // The coordinator is fetched here rather than in the constructor, so the provider is asked
    // only when an MPImpl is actually requested.
    return newInstance(runtimeCoordinatorProvider.get());
  }

  public static MPImpl_Factory create(
      Provider<UniAppRuntimeCoordinator> runtimeCoordinatorProvider) {
    return new MPImpl_Factory(runtimeCoordinatorProvider);
  }

  public static MPImpl newInstance(UniAppRuntimeCoordinator runtimeCoordinator) {
    return new MPImpl(runtimeCoordinator);
  }
}

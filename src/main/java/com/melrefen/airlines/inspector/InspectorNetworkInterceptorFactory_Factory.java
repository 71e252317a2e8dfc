/*
 * Builds an InspectorNetworkInterceptorFactory for Dagger and records it under Singleton scope.
 * Unlike the factories that unwrap their providers, get passes the InspectorNetworkStore provider
 * itself to the constructor. The store is therefore looked up whenever the built object asks for
 * it, not when that object is constructed.
 */
package com.melrefen.airlines.inspector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InspectorNetworkInterceptorFactory_Factory implements Factory<InspectorNetworkInterceptorFactory> {
  private final Provider<InspectorNetworkStore> storeProvider;

  public InspectorNetworkInterceptorFactory_Factory(
      Provider<InspectorNetworkStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public InspectorNetworkInterceptorFactory get() {
    // Passing storeProvider instead of storeProvider.get() defers the store lookup, and the
    // constructor expects a Provider. get itself builds a new object on every call, so keeping a
    // single instance depends on caching outside this class.
    return newInstance(storeProvider);
  }

  public static InspectorNetworkInterceptorFactory_Factory create(
      Provider<InspectorNetworkStore> storeProvider) {
    return new InspectorNetworkInterceptorFactory_Factory(storeProvider);
  }

  public static InspectorNetworkInterceptorFactory newInstance(
      Provider<InspectorNetworkStore> storeProvider) {
    return new InspectorNetworkInterceptorFactory(storeProvider);
  }
}

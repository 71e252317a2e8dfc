package com.melrefen.airlines.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The factory of HnaAppProxy's injected constructor, in the pattern of the checked-in factories
 * (HnaAppProxy is written in this project, so none came with it).
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HnaAppProxy_Factory implements Factory<HnaAppProxy> {
  private final Provider<AppInitializer> appInitializerProvider;

  public HnaAppProxy_Factory(Provider<AppInitializer> appInitializerProvider) {
    this.appInitializerProvider = appInitializerProvider;
  }

  @Override
  public HnaAppProxy get() {
    return newInstance(appInitializerProvider.get());
  }

  public static HnaAppProxy_Factory create(Provider<AppInitializer> appInitializerProvider) {
    return new HnaAppProxy_Factory(appInitializerProvider);
  }

  public static HnaAppProxy newInstance(AppInitializer appInitializer) {
    return new HnaAppProxy(appInitializer);
  }
}

package com.melrefen.airlines.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A SALT-qualified String with no scope, so provideSalt runs again on every get().
 */
@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.SALT")
@DaggerGenerated
public final class AppModule_ProvideSaltFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideSaltFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSalt(module);
  }

  public static AppModule_ProvideSaltFactory create(AppModule module) {
    return new AppModule_ProvideSaltFactory(module);
  }

  /**
   * A null from provideSalt throws NullPointerException here.
   */
  public static String provideSalt(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSalt());
  }
}

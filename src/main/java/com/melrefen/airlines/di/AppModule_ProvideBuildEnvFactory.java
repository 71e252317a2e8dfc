package com.melrefen.airlines.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A BuildEnv-qualified String. It is unscoped, so provideBuildEnv() is called on each request.
 */
@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.BuildEnv")
@DaggerGenerated
public final class AppModule_ProvideBuildEnvFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideBuildEnvFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBuildEnv(module);
  }

  public static AppModule_ProvideBuildEnvFactory create(AppModule module) {
    return new AppModule_ProvideBuildEnvFactory(module);
  }

  public static String provideBuildEnv(AppModule instance) {
    // A null result from provideBuildEnv() throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBuildEnv());
  }
}

/*
 * Supplies the VersionName-qualified String by calling AppModule.provideVersionName through the
 * static helper, which turns a null result into a NullPointerException. The factory holds only the
 * module and takes no other dependencies, so get() needs nothing resolved first.
 */
package com.melrefen.airlines.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A VersionName-qualified String with no scope, so provideVersionName is called again on each get().
 */
@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.VersionName")
@DaggerGenerated
public final class AppModule_ProvideVersionNameFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_ProvideVersionNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideVersionName(module);
  }

  public static AppModule_ProvideVersionNameFactory create(AppModule module) {
    return new AppModule_ProvideVersionNameFactory(module);
  }

  public static String provideVersionName(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVersionName());
  }
}

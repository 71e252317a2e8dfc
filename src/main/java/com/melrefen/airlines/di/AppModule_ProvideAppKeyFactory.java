/*
 * Supplies the AppKey-qualified String by calling AppModule.provideAppKey with the Application
 * taken from a provider. The binding is unscoped, so the module method runs on every get(), and a
 * null key becomes a NullPointerException from the precondition check instead of being injected.
 */
package com.melrefen.airlines.di;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.melrefen.airlines.api.AppKey")
@DaggerGenerated
public final class AppModule_ProvideAppKeyFactory implements Factory<String> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideAppKeyFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    // The AppKey qualifier lets this String be injected apart from other String bindings such as
    // BuildEnv.
    return provideAppKey(module, applicationProvider.get());
  }

  public static AppModule_ProvideAppKeyFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideAppKeyFactory(module, applicationProvider);
  }

  public static String provideAppKey(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppKey(application));
  }
}

/*
 * Exposes AppModule.provideApmAnalytics as a Dagger Factory: get() fetches the Application from
 * its provider and calls the module method through the static helper, which rejects a null result.
 * The Singleton scope in the metadata is not applied here; each get() invokes the module method
 * again.
 */
package com.melrefen.airlines.di;

import android.app.Application;

import com.melrefen.apm.analytics.ApmAnalytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideApmAnalyticsFactory implements Factory<ApmAnalytics> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideApmAnalyticsFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApmAnalytics get() {
    return provideApmAnalytics(module, applicationProvider.get());
  }

  public static AppModule_ProvideApmAnalyticsFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideApmAnalyticsFactory(module, applicationProvider);
  }

  public static ApmAnalytics provideApmAnalytics(AppModule instance, Application application) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so a
    // missing analytics object fails at injection time rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideApmAnalytics(application));
  }
}

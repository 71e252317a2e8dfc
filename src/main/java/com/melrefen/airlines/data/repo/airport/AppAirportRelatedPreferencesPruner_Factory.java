/*
 * Builds AppAirportRelatedPreferencesPruner objects from the Android Application. The constructor
 * stores the single application provider, which is only queried inside get(). get() then passes
 * the Application to newInstance() and the pruner constructor. A singleton scope is recorded on
 * the class, but no instance is kept here, so each get() call creates a new pruner.
 */
package com.melrefen.airlines.data.repo.airport;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppAirportRelatedPreferencesPruner_Factory implements Factory<AppAirportRelatedPreferencesPruner> {
  private final Provider<Application> applicationProvider;

  public AppAirportRelatedPreferencesPruner_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppAirportRelatedPreferencesPruner get() {
    return newInstance(applicationProvider.get());
  }

  public static AppAirportRelatedPreferencesPruner_Factory create(
      Provider<Application> applicationProvider) {
    return new AppAirportRelatedPreferencesPruner_Factory(applicationProvider);
  }

  public static AppAirportRelatedPreferencesPruner newInstance(Application application) {
    return new AppAirportRelatedPreferencesPruner(application);
  }
}

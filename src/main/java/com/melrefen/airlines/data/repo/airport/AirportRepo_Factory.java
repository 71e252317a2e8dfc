/*
 * Creates AirportRepo objects from five dependencies: the Android Application, a CoroutineScope,
 * the local and remote airport data sources, and an AirportRelatedPreferencesPruner. The
 * constructor keeps one provider for each. get() resolves them all and forwards them to
 * newInstance(), which passes them unchanged to the AirportRepo constructor. The class records a
 * singleton scope and the ApplicationScope qualifier, but stores no built repo, so every get()
 * call returns a new one.
 */
package com.melrefen.airlines.data.repo.airport;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class AirportRepo_Factory implements Factory<AirportRepo> {
  private final Provider<Application> applicationProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AirportLocalDataSource> airportLocalDataSourceProvider;

  private final Provider<AirportRemoteDataSource> airportRemoteDataSourceProvider;

  private final Provider<AirportRelatedPreferencesPruner> airportRelatedPreferencesPrunerProvider;

  public AirportRepo_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<AirportLocalDataSource> airportLocalDataSourceProvider,
      Provider<AirportRemoteDataSource> airportRemoteDataSourceProvider,
      Provider<AirportRelatedPreferencesPruner> airportRelatedPreferencesPrunerProvider) {
    this.applicationProvider = applicationProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.airportLocalDataSourceProvider = airportLocalDataSourceProvider;
    this.airportRemoteDataSourceProvider = airportRemoteDataSourceProvider;
    this.airportRelatedPreferencesPrunerProvider = airportRelatedPreferencesPrunerProvider;
  }

  @Override
  public AirportRepo get() {
    // Java evaluates arguments left to right, so the providers are called as application, scope,
    // local source, remote source, pruner. For example, if the remote source provider throws, the
    // pruner is never requested and no repo is made.
    return newInstance(applicationProvider.get(), applicationScopeProvider.get(), airportLocalDataSourceProvider.get(), airportRemoteDataSourceProvider.get(), airportRelatedPreferencesPrunerProvider.get());
  }

  public static AirportRepo_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<AirportLocalDataSource> airportLocalDataSourceProvider,
      Provider<AirportRemoteDataSource> airportRemoteDataSourceProvider,
      Provider<AirportRelatedPreferencesPruner> airportRelatedPreferencesPrunerProvider) {
    return new AirportRepo_Factory(applicationProvider, applicationScopeProvider, airportLocalDataSourceProvider, airportRemoteDataSourceProvider, airportRelatedPreferencesPrunerProvider);
  }

  /**
   * Lets callers that already hold the five values build a repo without providers. The argument
   * order must match the AirportRepo constructor, with Application first.
   */
  public static AirportRepo newInstance(Application application, CoroutineScope applicationScope,
      AirportLocalDataSource airportLocalDataSource,
      AirportRemoteDataSource airportRemoteDataSource,
      AirportRelatedPreferencesPruner airportRelatedPreferencesPruner) {
    return new AirportRepo(application, applicationScope, airportLocalDataSource, airportRemoteDataSource, airportRelatedPreferencesPruner);
  }
}

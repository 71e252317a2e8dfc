/*
 * Builds AirportLocalDataSource objects from a DatabaseTransactionRunner, the AppDatabase and a
 * CoroutineScope. The three providers are stored at construction and only queried when get() runs.
 * get() then forwards the values in that order to newInstance() and the data-source constructor.
 * The class records a singleton scope and the ApplicationScope qualifier for one of its
 * dependencies, but keeps no instance itself, so each get() call yields a new object.
 */
package com.melrefen.airlines.data.repo.airport;

import com.melrefen.airlines.data.database.AppDatabase;
import com.melrefen.airlines.data.database.DatabaseTransactionRunner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.melrefen.airlines.api.ApplicationScope")
@DaggerGenerated
public final class AirportLocalDataSource_Factory implements Factory<AirportLocalDataSource> {
  private final Provider<DatabaseTransactionRunner> transactionRunnerProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  /**
   * The CoroutineScope handed to the data source; its name matches the ApplicationScope qualifier
   * recorded on the class.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  public AirportLocalDataSource_Factory(
      Provider<DatabaseTransactionRunner> transactionRunnerProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.transactionRunnerProvider = transactionRunnerProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public AirportLocalDataSource get() {
    // Providers are called left to right: transaction runner, then database, then scope.
    return newInstance(transactionRunnerProvider.get(), appDatabaseProvider.get(), applicationScopeProvider.get());
  }

  public static AirportLocalDataSource_Factory create(
      Provider<DatabaseTransactionRunner> transactionRunnerProvider,
      Provider<AppDatabase> appDatabaseProvider, Provider<CoroutineScope> applicationScopeProvider) {
    return new AirportLocalDataSource_Factory(transactionRunnerProvider, appDatabaseProvider, applicationScopeProvider);
  }

  public static AirportLocalDataSource newInstance(DatabaseTransactionRunner transactionRunner,
      AppDatabase appDatabase, CoroutineScope applicationScope) {
    return new AirportLocalDataSource(transactionRunner, appDatabase, applicationScope);
  }
}

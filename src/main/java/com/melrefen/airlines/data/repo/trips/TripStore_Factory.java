/*
 * Assembles TripStore from six dependencies: a transaction runner, a preferences DataStore, the
 * AppDatabase, a TripPassengerStore, a TripReplaceFlightDao and a Logger. One provider is held for
 * each, and every get() resolves all six in constructor order, then delegates to newInstance.
 * TripStore and the TripPassengerStore it receives each take their own DatabaseTransactionRunner
 * and Logger, obtained through separate providers.
 */
package com.melrefen.airlines.data.repo.trips;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import com.melrefen.airlines.base.utils.Logger;
import com.melrefen.airlines.data.database.AppDatabase;
import com.melrefen.airlines.data.database.DatabaseTransactionRunner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * A Named qualifier is recorded for one of the dependencies, so that binding is chosen by name and
 * not by type alone; no scope is recorded, so each get() builds a new TripStore.
 */
@ScopeMetadata
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class TripStore_Factory implements Factory<TripStore> {
  private final Provider<DatabaseTransactionRunner> transactionRunnerProvider;

  /**
   * The preferences DataStore is passed to the store as apiDataStore; which file backs it is
   * decided by the binding, not here.
   */
  private final Provider<DataStore<Preferences>> apiDataStoreProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<TripPassengerStore> tripPassengerStoreProvider;

  private final Provider<TripReplaceFlightDao> tripReplaceFlightDaoProvider;

  private final Provider<Logger> loggerProvider;

  public TripStore_Factory(Provider<DatabaseTransactionRunner> transactionRunnerProvider,
      Provider<DataStore<Preferences>> apiDataStoreProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<TripReplaceFlightDao> tripReplaceFlightDaoProvider, Provider<Logger> loggerProvider) {
    this.transactionRunnerProvider = transactionRunnerProvider;
    this.apiDataStoreProvider = apiDataStoreProvider;
    this.appDatabaseProvider = appDatabaseProvider;
    this.tripPassengerStoreProvider = tripPassengerStoreProvider;
    this.tripReplaceFlightDaoProvider = tripReplaceFlightDaoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TripStore get() {
    // The argument order must match newInstance's parameters, and since all six types differ, a
    // swap fails to compile instead of misrouting a dependency.
    return newInstance(transactionRunnerProvider.get(), apiDataStoreProvider.get(), appDatabaseProvider.get(), tripPassengerStoreProvider.get(), tripReplaceFlightDaoProvider.get(), loggerProvider.get());
  }

  public static TripStore_Factory create(
      Provider<DatabaseTransactionRunner> transactionRunnerProvider,
      Provider<DataStore<Preferences>> apiDataStoreProvider,
      Provider<AppDatabase> appDatabaseProvider,
      Provider<TripPassengerStore> tripPassengerStoreProvider,
      Provider<TripReplaceFlightDao> tripReplaceFlightDaoProvider, Provider<Logger> loggerProvider) {
    return new TripStore_Factory(transactionRunnerProvider, apiDataStoreProvider, appDatabaseProvider, tripPassengerStoreProvider, tripReplaceFlightDaoProvider, loggerProvider);
  }

  public static TripStore newInstance(DatabaseTransactionRunner transactionRunner,
      DataStore<Preferences> apiDataStore, AppDatabase appDatabase,
      TripPassengerStore tripPassengerStore, TripReplaceFlightDao tripReplaceFlightDao,
      Logger logger) {
    return new TripStore(transactionRunner, apiDataStore, appDatabase, tripPassengerStore, tripReplaceFlightDao, logger);
  }
}

/*
 * Builds TripPassengerStore from a transaction runner, a TripPassengerDao and a Logger. The three
 * providers are fixed at construction, and get() resolves them in that order and passes the
 * results to newInstance, which can also be called directly when the values are already at hand.
 */
package com.melrefen.airlines.data.repo.trips;

import com.melrefen.airlines.base.utils.Logger;
import com.melrefen.airlines.data.database.DatabaseTransactionRunner;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get() returns a distinct store, and TripStore_Factory receives one
 * only through its own provider, so any sharing depends on that provider.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TripPassengerStore_Factory implements Factory<TripPassengerStore> {
  private final Provider<DatabaseTransactionRunner> transactionRunnerProvider;

  private final Provider<TripPassengerDao> tripPassengerDaoProvider;

  private final Provider<Logger> loggerProvider;

  public TripPassengerStore_Factory(Provider<DatabaseTransactionRunner> transactionRunnerProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider, Provider<Logger> loggerProvider) {
    this.transactionRunnerProvider = transactionRunnerProvider;
    this.tripPassengerDaoProvider = tripPassengerDaoProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public TripPassengerStore get() {
    // The providers are called on each get(), so a failing dependency shows up here rather than
    // when the factory is created.
    return newInstance(transactionRunnerProvider.get(), tripPassengerDaoProvider.get(), loggerProvider.get());
  }

  public static TripPassengerStore_Factory create(
      Provider<DatabaseTransactionRunner> transactionRunnerProvider,
      Provider<TripPassengerDao> tripPassengerDaoProvider, Provider<Logger> loggerProvider) {
    return new TripPassengerStore_Factory(transactionRunnerProvider, tripPassengerDaoProvider, loggerProvider);
  }

  public static TripPassengerStore newInstance(DatabaseTransactionRunner transactionRunner,
      TripPassengerDao tripPassengerDao, Logger logger) {
    return new TripPassengerStore(transactionRunner, tripPassengerDao, logger);
  }
}

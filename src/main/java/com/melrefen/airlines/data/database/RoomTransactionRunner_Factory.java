/*
 * Creates a RoomTransactionRunner for Dagger around the AppDatabase from dbProvider, with a new
 * runner on each get().
 */
package com.melrefen.airlines.data.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RoomTransactionRunner_Factory implements Factory<RoomTransactionRunner> {
  private final Provider<AppDatabase> dbProvider;

  public RoomTransactionRunner_Factory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public RoomTransactionRunner get() {
    return newInstance(dbProvider.get());
  }

  // Stores the provider without calling it, so no database is requested until get().
  public static RoomTransactionRunner_Factory create(Provider<AppDatabase> dbProvider) {
    return new RoomTransactionRunner_Factory(dbProvider);
  }

  public static RoomTransactionRunner newInstance(AppDatabase db) {
    // Calls the constructor directly rather than going through a module method.
    return new RoomTransactionRunner(db);
  }
}

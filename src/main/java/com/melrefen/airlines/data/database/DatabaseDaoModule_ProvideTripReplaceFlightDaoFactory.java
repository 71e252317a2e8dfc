/*
 * Supplies a TripReplaceFlightDao to Dagger. Each get() pulls the AppDatabase from dbProvider and
 * passes it to DatabaseDaoModule's provideTripReplaceFlightDao. The factory stores only the
 * provider, so every call goes through the module again.
 */
package com.melrefen.airlines.data.database;

import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class DatabaseDaoModule_ProvideTripReplaceFlightDaoFactory implements Factory<TripReplaceFlightDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideTripReplaceFlightDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TripReplaceFlightDao get() {
    return provideTripReplaceFlightDao(dbProvider.get());
  }

  // Stores the provider without calling it, so no database is requested until get().
  public static DatabaseDaoModule_ProvideTripReplaceFlightDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideTripReplaceFlightDaoFactory(dbProvider);
  }

  public static TripReplaceFlightDao provideTripReplaceFlightDao(AppDatabase db) {
    // Throws if the module hands back null, so no null DAO is ever injected.
    return Preconditions.checkNotNullFromProvides(DatabaseDaoModule.INSTANCE.provideTripReplaceFlightDao(db));
  }
}

/*
 * Supplies a TripPassengerDao to Dagger by taking the AppDatabase from dbProvider and passing it
 * to DatabaseDaoModule's provideTripPassengerDao. The factory holds no DAO, so each get() builds
 * its answer through the module again.
 */
package com.melrefen.airlines.data.database;

import com.melrefen.airlines.data.repo.trips.TripPassengerDao;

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
public final class DatabaseDaoModule_ProvideTripPassengerDaoFactory implements Factory<TripPassengerDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideTripPassengerDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TripPassengerDao get() {
    return provideTripPassengerDao(dbProvider.get());
  }

  // Keeps the provider uncalled, so no database is requested before get().
  public static DatabaseDaoModule_ProvideTripPassengerDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideTripPassengerDaoFactory(dbProvider);
  }

  public static TripPassengerDao provideTripPassengerDao(AppDatabase db) {
    // checkNotNullFromProvides throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseDaoModule.INSTANCE.provideTripPassengerDao(db));
  }
}

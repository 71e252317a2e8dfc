package com.melrefen.airlines.data.database;

import com.melrefen.airlines.data.repo.trips.TripOfPassengerDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Lookups of TripOfPassengerDao land here despite the factory's name. Each get() calls the
 * module's provideTripDetailDao again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DatabaseDaoModule_ProvideTripDetailDaoFactory implements Factory<TripOfPassengerDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideTripDetailDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TripOfPassengerDao get() {
    // The database is fetched per call, never at construction.
    return provideTripDetailDao(dbProvider.get());
  }

  public static DatabaseDaoModule_ProvideTripDetailDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideTripDetailDaoFactory(dbProvider);
  }

  // The method is named provideTripDetailDao but returns a TripOfPassengerDao. A null result
  // throws.
  public static TripOfPassengerDao provideTripDetailDao(AppDatabase db) {
    return Preconditions.checkNotNullFromProvides(DatabaseDaoModule.INSTANCE.provideTripDetailDao(db));
  }
}

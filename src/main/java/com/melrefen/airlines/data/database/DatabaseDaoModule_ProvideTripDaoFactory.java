/*
 * Supplies a TripDao to Dagger. get() first takes the AppDatabase from dbProvider, then asks
 * DatabaseDaoModule's provideTripDao for the DAO. Nothing is cached, so each call reaches the
 * module again.
 */
package com.melrefen.airlines.data.database;

import com.melrefen.airlines.data.repo.trips.TripDao;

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
public final class DatabaseDaoModule_ProvideTripDaoFactory implements Factory<TripDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideTripDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public TripDao get() {
    return provideTripDao(dbProvider.get());
  }

  public static DatabaseDaoModule_ProvideTripDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideTripDaoFactory(dbProvider);
  }

  public static TripDao provideTripDao(AppDatabase db) {
    // A null result from the module throws here rather than being returned.
    return Preconditions.checkNotNullFromProvides(DatabaseDaoModule.INSTANCE.provideTripDao(db));
  }
}

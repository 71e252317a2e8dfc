/*
 * Supplies a NewsTitleDao to Dagger, fetching the AppDatabase from dbProvider and handing it to
 * DatabaseDaoModule's provideNewsTitleDao. No DAO is cached here, so every get() repeats both
 * calls.
 */
package com.melrefen.airlines.data.database;

import com.melrefen.airlines.data.repo.message.NewsTitleDao;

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
public final class DatabaseDaoModule_ProvideNewsTitleDaoFactory implements Factory<NewsTitleDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideNewsTitleDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public NewsTitleDao get() {
    return provideNewsTitleDao(dbProvider.get());
  }

  // Only stores the provider, so no database is requested until get().
  public static DatabaseDaoModule_ProvideNewsTitleDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideNewsTitleDaoFactory(dbProvider);
  }

  public static NewsTitleDao provideNewsTitleDao(AppDatabase db) {
    // A null result from the module throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseDaoModule.INSTANCE.provideNewsTitleDao(db));
  }
}

/*
 * Supplies a MessageDao to Dagger by asking dbProvider for the AppDatabase and passing it to
 * DatabaseDaoModule's provideMessageDao. The factory keeps no DAO, so each get() calls the module
 * again.
 */
package com.melrefen.airlines.data.database;

import com.melrefen.airlines.data.repo.message.MessageDao;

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
public final class DatabaseDaoModule_ProvideMessageDaoFactory implements Factory<MessageDao> {
  private final Provider<AppDatabase> dbProvider;

  public DatabaseDaoModule_ProvideMessageDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public MessageDao get() {
    return provideMessageDao(dbProvider.get());
  }

  // Stores the provider without calling it, so no database is requested until get().
  public static DatabaseDaoModule_ProvideMessageDaoFactory create(
      Provider<AppDatabase> dbProvider) {
    return new DatabaseDaoModule_ProvideMessageDaoFactory(dbProvider);
  }

  public static MessageDao provideMessageDao(AppDatabase db) {
    // checkNotNullFromProvides throws if the module returns null, so no null DAO is ever injected.
    return Preconditions.checkNotNullFromProvides(DatabaseDaoModule.INSTANCE.provideMessageDao(db));
  }
}

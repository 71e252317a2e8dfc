/*
 * Hilt module that hands each DAO to injection sites by reading it from the AppDatabase that
 * DatabaseModule provides. The providers are unscoped, so Hilt calls them on each injection. All
 * of them share the one singleton database.
 */
package com.melrefen.airlines.data.database

import com.melrefen.airlines.data.repo.message.MessageDao
import com.melrefen.airlines.data.repo.message.NewsTitleDao
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripOfPassengerDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DatabaseDaoModule {

  @Provides
  fun provideMessageDao(database: AppDatabase): MessageDao {
    return database.messageDao
  }

  @Provides
  fun provideNewsTitleDao(database: AppDatabase): NewsTitleDao = database.newsTitleDao

  @Provides
  fun provideTripDao(database: AppDatabase): TripDao = database.tripDao

  /**
   * The method name says "TripDetail", but it provides the TripOfPassengerDao.
   */
  @Provides
  fun provideTripDetailDao(database: AppDatabase):
    TripOfPassengerDao = database.tripOfPassengerDao

  @Provides
  fun provideTripPassengerDao(database: AppDatabase):
    TripPassengerDao = database.tripPassengerDao

  @Provides
  fun provideTripReplaceFlightDao(database: AppDatabase): TripReplaceFlightDao = database.tripReplaceFlightDao
}

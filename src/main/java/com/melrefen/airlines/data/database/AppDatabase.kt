/*
 * Room database that stores ten entity tables at schema version 19 and exposes one DAO per area as
 * abstract properties that Room implements. Columns whose types SQLite cannot hold directly are
 * mapped through HnaTypeConverters. getDatabase opens the "melrefen.db" file. An upgrade runs the
 * declared auto-migrations one version at a time. If no migration path exists for an installed
 * version, fallbackToDestructiveMigration has Room drop and recreate the tables, so any stored
 * data is lost.
 */
package com.melrefen.airlines.data.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.AirportGroup
import com.melrefen.airlines.data.model.airport.AirportHistory
import com.melrefen.airlines.data.model.airport.AirportSearch
import com.melrefen.airlines.data.model.message.NewsTitle
import com.melrefen.airlines.data.model.message.PushMessage
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripOfPassenger
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.data.repo.airport.AirportDao
import com.melrefen.airlines.data.repo.message.MessageDao
import com.melrefen.airlines.data.repo.message.NewsTitleDao
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripOfPassengerDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao

/**
 * Each version bump needs a matching AutoMigration entry here. Room builds auto-migrations from
 * exported schema files, so exportSchema must stay true while autoMigrations is used.
 */
@Database(entities = [AirportSearch::class
  , Airport::class
  , AirportGroup::class
  , AirportHistory::class
  , TripItem::class
  , TripOfPassenger::class
  , TripPassenger::class
  , ReplaceFlight::class
  , PushMessage::class
  , NewsTitle::class
], version = 19, exportSchema = true, autoMigrations = [
  AutoMigration(from = 1, to = 2, spec = AppDatabase.AutoMigration1_2::class),
  AutoMigration(from = 2, to = 3),
  AutoMigration(from = 3, to = 4),
  AutoMigration(from = 4, to = 5),
  AutoMigration(from = 5, to = 6),
  AutoMigration(from = 6, to = 7),
  AutoMigration(from = 7, to = 8),
  AutoMigration(from = 8, to = 9),
  AutoMigration(from = 9, to = 10),
  AutoMigration(from = 10, to = 11),
  AutoMigration(from = 11, to = 12),
  AutoMigration(from = 12, to = 13),
  AutoMigration(from = 13, to = 14),
  AutoMigration(from = 14, to = 15),
  AutoMigration(from = 15, to = 16),
  AutoMigration(from = 16, to = 17),
  AutoMigration(from = 17, to = 18),
  AutoMigration(from = 18, to = 19)
])
@TypeConverters(HnaTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {

  companion object {
    fun getDatabase(context: Context): AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "melrefen.db")
      .fallbackToDestructiveMigration().build()
  }

  abstract val messageDao: MessageDao

  abstract val airportDao: AirportDao

  @Suppress("SpellCheckingInspection")
  abstract val newsTitleDao: NewsTitleDao

  abstract val tripDao: TripDao

  abstract val tripPassengerDao: TripPassengerDao

  abstract val tripOfPassengerDao: TripOfPassengerDao

  abstract val tripReplaceFlightDao: TripReplaceFlightDao

  /**
   * An auto-migration cannot tell a dropped column from a renamed one, so this spec states that
   * dateCheck was removed from msg_table going from version 1 to 2.
   */
  @DeleteColumn(tableName = "msg_table", columnName = "dateCheck")
  class AutoMigration1_2 : AutoMigrationSpec {
    /**
     * Left empty because no data needs fixing after the column is dropped.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }
  }
}

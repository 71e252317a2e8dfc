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
import com.melrefen.airlines.data.repo.airport.AirportDao
import com.melrefen.airlines.data.repo.message.MessageDao
import com.melrefen.airlines.data.repo.message.NewsTitleDao
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripOfPassengerDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao

/**
 * Every table comes from this entity list, so changing it needs a version bump. Exported schemas
 * let AutoMigration compare the version 1 and 2 layouts.
 */
@Database(entities = [HnaMessage::class
  , InOutAirport::class
  , NewsTitle::class
  , TripPassenger::class
  , TripEntity::class
  , TripsOfPassenger::class
  , ReplaceFlight::class
], version = 3, exportSchema = true, autoMigrations = [
  AutoMigration(from = 1, to = 2, spec = AppDatabase.AutoMigration1_2::class)
])
@TypeConverters(HnaTypeConverters::class)
abstract class AppDatabase : RoomDatabase() {

  companion object {
    /**
     * The file name picks the stored data; a different name opens a separate, empty database.
     */
    fun getDatabase(context: Context): AppDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "melrefen.db")
      .c().build()
  }

  abstract fun messageDao(): MessageDao

  abstract fun airportDao(): AirportDao

  @Suppress("SpellCheckingInspection")
  abstract fun newsTitleDao(): NewsTitleDao

  abstract fun tripDao(): TripDao

  abstract fun tripPassengerDao(): TripPassengerDao

  abstract fun tripOfPassengerDao(): TripOfPassengerDao

  abstract fun tripReplaceFlightDao(): TripReplaceFlightDao

  /**
   * Room cannot infer a dropped column, so this tells the 1 to 2 migration to remove dateCheck
   * from msg_table.
   */
  @DeleteColumn(tableName = "msg_table", columnName = "dateCheck")
  class AutoMigration1_2 : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }
  }
}

package com.melrefen.airlines.repo.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melrefen.airlines.repo.airport.AirportDao

abstract class AppDatabase : RoomDatabase() {

    /**
     * DAO
     */
    abstract fun airportDao(): AirportDao

    companion object {
        /**
         * Renaming this file opens a new empty database rather than the existing one.
         */
        private const val DATABASE_NAME = "melrefen.db"

        /**
         * Build the database. [Builder.build] only sets up the database configuration and
         * creates a new instance of the database.
         * The SQLite database is only created when it's accessed for the first time.
         */
        fun buildDatabase(context: Context): AppDatabase {
            // Each call makes a new instance; build once and share it.
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            ).build()
        }
    }
}

/*
 * Provides one lazily built Room database for DBApiInfo rows and exposes its DAO through the
 * shared instance.
 */
package com.melrefen.apm.model.databse

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.melrefen.apm.HnaApm

@Database(
    entities = [DBApiInfo::class],
    version = 1,
    exportSchema = false
)
internal abstract class ApmDatabase : RoomDatabase() {

    abstract fun dbApiDao(): DBApiInfoDao

    companion object {

        @Volatile
        private var database: ApmDatabase? = null

        val instance: ApmDatabase
            get() {
                // Double-checked locking on the volatile field lets later reads skip the lock,
                // while the builder still runs only once.
                if (database == null) {
                    synchronized(ApmDatabase::class) {
                        if (database == null) {
                            // HnaApm.context() must be non-null by the first access; a version
                            // change drops the tables instead of migrating them.
                            database = Room.databaseBuilder(
                                HnaApm.context()!!.applicationContext,
                                ApmDatabase::class.java,
                                "HnaApm.db"
                            ).fallbackToDestructiveMigration().build()
                        }
                    }
                }
                return database!!
            }
    }
}

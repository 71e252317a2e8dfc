/*
 * Room DAO for trip_replace_flight rows, grouped by trip_id: insert a batch, read a trip's rows,
 * or delete them all.
 */
package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.ReplaceFlight

@Dao
abstract class TripReplaceFlightDao : EntityDao<ReplaceFlight>() {
    /**
     * Default ABORT conflict strategy: a primary key already in the table makes the batch throw.
     */
    @Insert
    abstract suspend fun insertAll(flights: List<ReplaceFlight>)

    @Query("SELECT * FROM trip_replace_flight WHERE trip_id = :tripId")
    abstract suspend fun getByTripId(tripId: Long): List<ReplaceFlight>

    @Query("DELETE FROM trip_replace_flight WHERE trip_id = :tripId")
    abstract suspend fun deleteByTripId(tripId: Long)
}

package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.ReplaceFlight

@Dao
abstract class TripReplaceFlightDao : EntityDao<ReplaceFlight>() {
    /**
     * Replace flights link to a trip through flight_id, so the trip id is matched against that
     * column.
     */
    @Query("SELECT * FROM replace_flights WHERE flight_id = :tripId")
    abstract suspend fun getReplaceFlightsByTripId(tripId: Long): List<ReplaceFlight>

    @Query("DELETE FROM replace_flights WHERE flight_id = :tripId")
    abstract suspend fun deleteByTripId(tripId: Long)
}

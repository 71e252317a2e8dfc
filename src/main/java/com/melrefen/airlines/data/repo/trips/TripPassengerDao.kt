package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.TripPassenger
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TripPassengerDao : EntityDao<TripPassenger>() {
    @Query("SELECT * FROM trip_passengers WHERE trip_id = :tripId")
    abstract suspend fun getPassengersByTripId(tripId: Long): List<TripPassenger>

    /**
     * Same filter as getPassengersByTripId, but re-emits on table changes.
     */
    @Query("SELECT * FROM trip_passengers WHERE trip_id = :tripId")
    abstract fun observePassengersByTripId(tripId: Long): Flow<List<TripPassenger>>

    @Query("DELETE FROM trip_passengers WHERE trip_id = :tripId")
    abstract suspend fun deleteByTripId(tripId: Long)

    /**
     * If several rows share trip and ticket number, any one may come back. Returns null when none
     * match.
     */
    @Query("SELECT * FROM trip_passengers WHERE trip_id = :tripId AND ticket_no = :ticketNo LIMIT 1")
    abstract suspend fun findByTripIdAndTicketNo(tripId: Long, ticketNo: String): TripPassenger?
}

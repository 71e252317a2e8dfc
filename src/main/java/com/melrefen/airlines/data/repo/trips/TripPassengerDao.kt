/*
 * Room DAO for trip_passenger rows. It offers bulk insert and delete, and reads by row id, by
 * trip_id, and by trip_id together with ticket_no. TripPassengerStore wraps these calls and also
 * passes the DAO to its item syncer.
 */
package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.TripPassenger
import kotlinx.coroutines.flow.Flow

/**
 * The trip_passenger table, in the form of the checked-in TripPassengerDao_Impl (deleteByTripId
 * reads the passenger whose id is given, deleteAll empties the table).
 */
@Dao
abstract class TripPassengerDao : EntityDao<TripPassenger>() {
    /**
     * With no conflict strategy given, Room uses ABORT, so a row whose primary key is already
     * stored makes the insert throw.
     */
    @Insert
    abstract suspend fun insertList(tripPassenger: List<TripPassenger>)

    @Insert
    abstract suspend fun insert(tripPassenger: Array<TripPassenger>)

    /**
     * Rows are matched by primary key; the result is the number of rows removed.
     */
    @Delete
    abstract suspend fun delete(tripPassenger: List<TripPassenger>): Int

    @Query("DELETE FROM trip_passenger")
    abstract suspend fun deleteAll()

    @Query("SELECT * FROM trip_passenger WHERE id = :tripId")
    abstract suspend fun deleteByTripId(tripId: Long): TripPassenger?

    @Query("SELECT * FROM trip_passenger WHERE trip_id = :tripId")
    abstract fun observePassengersByTripId(tripId: Long): Flow<List<TripPassenger>>

    /**
     * Empty list when the trip has no passengers.
     */
    @Query("SELECT * FROM trip_passenger WHERE trip_id = :tripId")
    abstract suspend fun getPassengersByTripId(tripId: Long): List<TripPassenger>

    /**
     * Null when no row matches both trip_id and ticket_no.
     */
    @Query("SELECT * FROM trip_passenger WHERE trip_id = :tripId AND ticket_no = :ticketNo")
    abstract suspend fun findByTripIdAndTicketNo(tripId: Long, ticketNo: String): TripPassenger?
}

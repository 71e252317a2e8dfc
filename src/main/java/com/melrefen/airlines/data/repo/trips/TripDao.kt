package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripSchedule
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TripDao : EntityDao<TripItem>() {
    /**
     * All three trip queries default to Regular and Irregular schedules only, earliest departure
     * first. Pass other schedules explicitly to include them.
     */
    @Transaction
    @Query("SELECT * FROM trip_items WHERE schedule_type IN (:schedules) ORDER BY departure_date_time ASC")
    abstract fun tripAndPassengersFlow(
        schedules: List<TripSchedule> = listOf(
            TripSchedule.Regular,
            TripSchedule.Irregular,
        )
    ): Flow<List<TripItem>>

    /**
     * One-shot read of the same rows that the flows emit.
     */
    @Query("SELECT * FROM trip_items WHERE schedule_type IN (:schedules) ORDER BY departure_date_time ASC")
    @Transaction
    abstract suspend fun tripList(
        schedules: List<TripSchedule> = listOf(
            TripSchedule.Regular,
            TripSchedule.Irregular,
        )
    ): List<TripItem>

    @Query("SELECT * FROM trip_items WHERE schedule_type IN (:schedules) ORDER BY departure_date_time ASC")
    @Transaction
    abstract fun tripListFlow(
        schedules: List<TripSchedule> = listOf(
            TripSchedule.Regular,
            TripSchedule.Irregular,
        )
    ): Flow<List<TripItem>>

    /**
     * Runs as one Room transaction.
     */
    @Transaction
    abstract suspend fun syncTrips(
        newTrips: List<TripItem>,
        oldTrips: List<TripItem>,
        forceDeleteCount: Int,
    )

    /**
     * Returns null when no trip has this id.
     */
    @Transaction
    @Query("SELECT * FROM trip_items WHERE id = :id LIMIT 1")
    abstract suspend fun findTripById(id: Long): TripItem?
}

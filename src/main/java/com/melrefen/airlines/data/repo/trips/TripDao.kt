/*
 * Room DAO for the trip_list table, built on EntityDao. The list queries share one filter and one
 * order: rows whose schedule is in the given list, sorted by schedule descending, then org_date
 * ascending, then api_index ascending. By default the filter keeps Regular and Irregular trips.
 * The flow variants re-emit whenever Room sees the table change. deleteTrips combines findTripById
 * with the inherited delete.
 */
package com.melrefen.airlines.data.repo.trips

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.melrefen.airlines.data.database.EntityDao
import com.melrefen.airlines.data.model.trips.TripAndPassenger
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.data.model.trips.TripTicketNo
import kotlinx.coroutines.flow.Flow

@Dao
abstract class TripDao : EntityDao<TripItem>() {
    @Transaction
    @Query("SELECT * FROM trip_list WHERE schedule IN (:schedule) ORDER BY schedule DESC, org_date ASC, api_index ASC")
    abstract fun tripAndPassengersFlow(
        schedule: List<@JvmSuppressWildcards TripSchedule> = listOf(
            TripSchedule.Regular,
            TripSchedule.Irregular,
        )
    ): Flow<List<TripAndPassenger>>

    /**
     * Same filter and order as tripAndPassengersFlow, but this returns bare trip rows once instead
     * of a stream.
     */
    @Query("SELECT * FROM trip_list WHERE schedule IN (:tripSchedule) ORDER BY schedule DESC, org_date ASC, api_index ASC")
    @Transaction
    abstract suspend fun tripList(
        tripSchedule: List<@JvmSuppressWildcards TripSchedule> = listOf(
            TripSchedule.Regular,
            TripSchedule.Irregular,
        )
    ): List<TripItem>

    /**
     * Streaming form of tripList; Room re-runs the query after each write to trip_list.
     */
    @Query("SELECT * FROM trip_list WHERE schedule IN (:tripSchedule) ORDER BY schedule DESC, org_date ASC, api_index ASC")
    @Transaction
    abstract fun tripListFlow(
        tripSchedule: List<@JvmSuppressWildcards TripSchedule> = listOf(
            TripSchedule.Regular,
            TripSchedule.Irregular,
        )
    ): Flow<List<TripItem>>

    /**
     * Id, ticket number and approximate status of at most size trips whose schedule and status
     * are in the given lists.
     */
    @Query("""
    SELECT id, ticket_no, org_approx_status FROM trip_list
    WHERE schedule IN (:schedule) AND org_approx_status IN (:orgApproxStatus)
    ORDER BY schedule DESC, org_date ASC, api_index ASC
    LIMIT :size
    """)
    /**
     * An empty schedule or status list makes its IN clause match nothing, so the result is empty.
     * LIMIT applies after the sort, so with size 3 the three earliest-dated rows of the highest
     * schedule come first.
     */
    abstract suspend fun syncTrips(
        schedule: List<@JvmSuppressWildcards TripSchedule>,
        orgApproxStatus: List<String>,
        size: Int,
    ): List<TripTicketNo>

    /**
     * Null when no row has this id.
     */
    @Transaction
    @Query("SELECT * FROM trip_list WHERE id = :id")
    abstract suspend fun findTripById(id: Long): TripItem?

    /** Deletes the trips with these ids, one row at a time; unknown ids are skipped. */
    open suspend fun deleteTrips(ids: List<Long>) {
        // Each id gets its own lookup and delete, with no transaction here, so a failure midway
        // leaves the earlier ids already deleted.
        ids.forEach { id -> findTripById(id)?.let { delete(it) } }
    }
}

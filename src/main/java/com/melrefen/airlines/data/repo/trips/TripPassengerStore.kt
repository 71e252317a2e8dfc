/*
 * Keeps trip passengers grouped by trip. The read methods delegate to TripPassengerDao. save
 * replaces each trip's passengers by giving an ItemSyncer the stored rows and the new rows, all
 * inside one database transaction.
 */
package com.melrefen.airlines.data.repo.trips

import com.melrefen.airlines.base.utils.Logger
import com.melrefen.airlines.data.database.DatabaseTransactionRunner
import com.melrefen.airlines.data.database.ItemSyncer
import com.melrefen.airlines.data.database.createItemSyncer
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripPassenger
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class TripPassengerStore @Inject constructor(
    private val transactionRunner: DatabaseTransactionRunner,
    private val tripPassengerDao: TripPassengerDao,
    logger: Logger,
) {
    /**
     * Rows are matched by trip and ticket: tripId 12 with ticketNo "T1" gives the key "12_T1".
     * uidResetter copies the passenger with id set to the given value, or to 0 when that value is
     * null.
     */
    private val tripPassengerSyncer: ItemSyncer<TripPassenger> =
        createItemSyncer(
            dao = tripPassengerDao,
            keyMapper = { tripPassenger -> "${tripPassenger.tripId}_${tripPassenger.ticketNo}" },
            uidResetter = { tripPassenger, tripId ->
                tripPassenger.copy(id = tripId ?: 0L)
            },
            logger = logger,
        )

    /**
     * Reads the row whose primary key equals the argument; nothing is removed, and the result is
     * null when there is no such row.
     */
    suspend fun deleteByTripId(tripId: Long): TripPassenger? {
        return tripPassengerDao.deleteByTripId(tripId)
    }

    suspend fun getPassengersByTripId(tripId: Long): List<TripPassenger> {
        return tripPassengerDao.getPassengersByTripId(tripId)
    }

    fun observePassengersByTripIds(tripIds: TripIds): Flow<List<TripPassenger>> {
        return tripPassengerDao.observePassengersByTripId(tripIds.tripId)
    }

    suspend fun findByTripIdAndTicketNo(tripId: Long, ticketNo: String): TripPassenger? {
        return tripPassengerDao.findByTripIdAndTicketNo(tripId, ticketNo)
    }

    /**
     * All trips in the map share one transaction, so a failure on any trip rolls back the writes
     * for all of them. An empty map writes nothing.
     */
    suspend fun save(passengersMap: Map<Long, List<TripPassenger>>) {
        transactionRunner.runInTransaction {
            passengersMap.forEach { (tripId, passengers) ->
                val originalPassengers = getPassengersByTripId(tripId)
                tripPassengerSyncer.sync(
                    oldItems = originalPassengers,
                    newItems = passengers,
                )
            }
        }
    }
}

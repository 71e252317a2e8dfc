/*
 * Builds a TransferInfoRequest holding only the ticket number of the passenger that
 * tripPassengerDao.deleteByTripId returns for item.openId.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.TransferInfoRequest
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import javax.inject.Inject

class TripIdsToTransferInfoRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
) : Mapper<TripIds, TransferInfoRequest> {
    override suspend fun map(item: TripIds): TransferInfoRequest {
        // The !! throws NullPointerException when no passenger comes back; tripDao is never
        // consulted.
        val passenger = tripPassengerDao.deleteByTripId(item.openId) !!
        return TransferInfoRequest(
            ticketNo = passenger.ticketNo
        )
    }

}

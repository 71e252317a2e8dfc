/*
 * Maps a companion's infants to TripPassenger records, each given the companion's ticket number as
 * parentTicketNo. When infants is null, the result is an empty list.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.TripCompanion
import com.melrefen.airlines.data.model.trips.TripPassenger
import javax.inject.Singleton
import javax.inject.Inject

@Singleton
class TripPassengerListMapper @Inject constructor(
    private val tripPassengerMapper: TripPassengerMapper,
) : Mapper<TripCompanion, List<TripPassenger>> {

    override suspend fun map(from: TripCompanion): List<TripPassenger> =
        from.infants?.let {
            tripPassengerMapper.forLists()(it).map { tripPassenger ->
                tripPassenger.copy(parentTicketNo = from.ticketNo)
            }
        }.orEmpty()
}

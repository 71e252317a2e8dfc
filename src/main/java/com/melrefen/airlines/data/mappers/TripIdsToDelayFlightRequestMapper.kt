/*
 * Builds a DelayFlightRequest from a TripIds. The mapper looks up the passenger by item.openId,
 * then loads the trip and the replacement flights by that passenger's tripId, and passes all three
 * to buildDelayFlightRequest, which picks the date and flight number.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.DelayFlightRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripPassenger
import com.melrefen.airlines.data.repo.trips.TripDao
import com.melrefen.airlines.data.repo.trips.TripPassengerDao
import com.melrefen.airlines.data.repo.trips.TripReplaceFlightDao
import org.threeten.bp.LocalDate
import javax.inject.Inject

class TripIdsToDelayFlightRequestMapper @Inject constructor(
    private val tripDao: TripDao,
    private val tripPassengerDao: TripPassengerDao,
    private val tripReplaceFlightDao: TripReplaceFlightDao,
) : Mapper<TripIds, DelayFlightRequest> {
    override suspend fun map(item: TripIds): DelayFlightRequest {
        // requireNotNull throws IllegalArgumentException when either lookup returns null, so a
        // missing passenger or trip stops the mapping.
        val passenger = requireNotNull(tripPassengerDao.deleteByTripId(item.openId))
        val trip = requireNotNull(tripDao.findTripById(passenger.tripId))
        // Only the first replacement flight is used; an empty list gives null, and the trip's own
        // values then apply.
        val flight =
            tripReplaceFlightDao.getByTripId(passenger.tripId).firstOrNull()
        return buildDelayFlightRequest(trip, passenger, flight)
    }

}

fun buildDelayFlightRequest(
    trip: TripItem,
    passenger: TripPassenger,
    flight: ReplaceFlight?,
    replaceDate: LocalDate? = null,
): DelayFlightRequest {
    // flightDate tries the replacement flight's orgDate, then the trip's, then replaceDate, then
    // today, in compact format; a null or blank replacement flightNo falls back to trip.flightNo.
    return DelayFlightRequest(
        idCode = passenger.idCode,
        ticketNo = passenger.ticketNo,
        flightDate = (flight?.orgDate ?: trip.orgDate?: replaceDate ?: LocalDate.now())
            .format(HnaDateTimeFormatter.compactDateFormat),
        flightNo = (flight?.flightNo?.takeIf { it.isNotBlank() } ?: trip.flightNo)
    )
}

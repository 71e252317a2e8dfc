package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForOta
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.zalnolia.hnairlib.data_repo.server_api.Source

/**
 * Eye-side first search used by FlightRepo's go flows. The request was already tagged by
 * tagForEye/tagForOta: an OTA cacheTag goes to the OTA endpoints, anything else to the ordinary
 * ones; isFast picks the fast (dynamic) variant.
 */
internal suspend fun eyeFirstVersionValue(
    request: QueryFlightRequest,
    airportRepo: AirportRepo,
    dataSource: FlightAirEyeDataSource,
    isFast: Boolean,
    multiTag: String = "",
    source: Source? = null,
): FlightSearchResult {
    // cacheTag is private to the request; equality covers it, so compare with the OTA tagging.
    val ota = request == request.tagForOta(isFast)
    return when {
        ota && isFast -> dataSource.searchOtaGoFastFlightList(request, null, source)
        ota -> dataSource.searchOtaGoFlightList(request, null, source)
        isFast -> dataSource.searchGoFastFlightList(request, null, source)
        else -> dataSource.searchGoFlightList(request, null, source)
    }
}

/** Key of one journey: origin, destination, departure date and trip type. */
internal fun generateJourneyKey(
    orgCode: String,
    dstCode: String,
    departureDate: String,
    tripType: Int,
): String = "$orgCode-$dstCode-$departureDate-$tripType"

/** Readable description of one journey, e.g. "海口(HAK)-北京(PEK) 2024-01-01". */
internal fun generateJourneyKeyDesc(
    orgCode: String,
    orgName: String,
    dstCode: String,
    dstName: String,
    arrivalDate: String,
    tripType: Int,
): String = "$orgName($orgCode)-$dstName($dstCode) $arrivalDate"

/**
 * Fills the Chinese duration text (durationCN) of the itineraries of this search
 * (orgCode -> dstCode) from their duration ("2h30m" -> "2小时30分") where the server left it empty.
 */
internal fun FlightSearchResult.translateHours(orgCode: String, dstCode: String): FlightSearchResult =
    copy(airItineraries = airItineraries.map { itinerary ->
        val duration = itinerary.duration
        if (!itinerary.durationCN.isNullOrBlank() || duration.isNullOrBlank()) {
            itinerary
        } else {
            itinerary.copy(
                durationCN = duration.replace("h", "小时", ignoreCase = true)
                    .replace("m", "分", ignoreCase = true)
            )
        }
    })

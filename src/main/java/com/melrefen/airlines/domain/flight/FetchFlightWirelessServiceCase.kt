/*
 * Requests wireless service information for a flight date and a list of flight numbers through
 * AirNetRepo as a UseCase. It sets no dispatcher and runs on the caller's coroutine context.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.domain.UseCase
import com.melrefen.airlines.ui.flight.detail.AirNetRepo
import org.threeten.bp.LocalDate
import javax.inject.Inject

class FetchFlightWirelessServiceCase @Inject constructor(
    private val airNetRepo: AirNetRepo
) : UseCase<FetchFlightWirelessServiceCase.Params>() {

    override suspend fun execute(params: Params) {
        // The LocalDate is turned into a string with HnaDateTimeFormatter.isoDateFormat before the
        // call; the flight numbers pass through unchanged.
        val date = params.flightDate.format(HnaDateTimeFormatter.isoDateFormat)
        airNetRepo.fetchWirelessService(date, params.flightNoList)
    }

    data class Params(
        val flightDate: LocalDate,
        val flightNoList: List<String>
    )
}

/*
 * Merges a full and a fast search result into one, preferring the full result whenever it
 * succeeded.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult

class EyeFirstFlightCombine {
    operator fun invoke(
        eyeFull: Result<FlightSearchResult>,
        eyeFast: Result<FlightSearchResult>
    ): Result<FlightSearchResult> {
        // The log message is built but not written out.
        val logMessage = "combine flightList\uff0c eyeFull:${eyeFull.javaClass.simpleName}, eyeFast:${eyeFast.javaClass.simpleName}"
        // Branch order decides the outcome: two Errors give the full error, a full Success wins, a
        // fast Success counts only otherwise; for example, full Loading with fast Error gives
        // Loading.
        return when {
            eyeFull is Result.Error && eyeFast is Result.Error -> eyeFull
            eyeFull is Result.Success -> eyeFull
            eyeFast is Result.Success -> eyeFast
            else -> Result.Loading
        }
    }
}

/*
 * Merges the full and fast search results into one Result, preferring the full one.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult

private fun combineEyeOtaResults(
    eyeFull: Result<FlightSearchResult>,
    eyeFast: Result<FlightSearchResult>
): Result<FlightSearchResult> {

    val fullName = eyeFull::class.java.simpleName
    val fastName = eyeFast::class.java.simpleName
    "combine eyeOtaFlight， eyeFull:$fullName, eyeFast:$fastName"

    // Branch order sets the priority: a full Success beats a fast Success, and a full Error with a
    // fast Loading falls through to Loading.
    return when {
        eyeFull is Result.Error && eyeFast is Result.Error -> {
            // 都是错误，返回其中一个
            eyeFull
        }

        eyeFull is Result.Success -> {
            eyeFull
        }

        eyeFast is Result.Success -> eyeFast
        else -> Result.Loading
    }
}

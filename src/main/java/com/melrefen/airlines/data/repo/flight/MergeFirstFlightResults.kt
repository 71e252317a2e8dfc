/*
 * Combines the fast and eye search results into one Result. When both succeed, it returns fast's
 * data with merged itineraries plus two fields from eye. Otherwise a success on either side is
 * preferred, then loading, over an error.
 */
package com.melrefen.airlines.data.repo.flight

import android.os.SystemClock
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FlightSearchResult

internal fun mergeFirstFlightResults(
    fast: Result<FlightSearchResult>,
    eye: Result<FlightSearchResult>,
): Result<FlightSearchResult> {
    // messages are built but not logged
    "fast:" + fast::class.java.simpleName
    "eye:" + eye::class.java.simpleName
    return when {
        fast is Result.Loading && eye is Result.Loading -> {
            Result.Loading
        }

        // This branch is taken unless both are errors; when both fail, the trailing else returns
        // fast's error and drops eye's.
        fast !is Result.Error || eye !is Result.Error -> {
            when {
                fast is Result.Success && eye is Result.Success -> {
                    val fastResult = fast.data
                    val fastList = fastResult.airItineraries
                    val eyeList = eye.data.airItineraries
                    // elapsed-time marks; the values are not used
                    SystemClock.elapsedRealtime()
                    val airItineraries = try {
                        mergeFlightLists(fastList, eyeList)
                    } finally {
                        SystemClock.elapsedRealtime()
                    }
                    // Fast's result is the base, so its other fields are kept, while the
                    // itineraries come from the merge and eyeMemberDayConfig and eyeVipRefundTip
                    // come from eye.
                    Result.Success(
                        data = fastResult.copy(
                            airItineraries = airItineraries,
                            eyeMemberDayConfig = eye.data.eyeMemberDayConfig,
                            eyeVipRefundTip = eye.data.eyeVipRefundTip,
                        ),
                    )
                }

                fast is Result.Success -> fast

                else -> {
                    // Here fast is Loading or Error. For example, fast Error with eye Loading
                    // gives Loading, which hides fast's error.
                    when {
                        eye is Result.Success -> eye
                        else -> Result.Loading
                    }
                }
            }
        }

        else -> fast
    }
}

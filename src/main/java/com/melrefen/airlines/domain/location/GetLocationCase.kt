/*
 * Wraps LocationHelper as a result use case; doWork passes both Params flags to awaitLocation and
 * returns the LocationBean, which may be null.
 */
package com.melrefen.airlines.domain.location

import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.model.location.LocationBean
import com.melrefen.airlines.repo.location.LocationHelper
import javax.inject.Inject

class GetLocationCase @Inject constructor(private val locationHelper: LocationHelper) :
    ResultUseCase<GetLocationCase.Params, LocationBean?>() {

    /**
     * Both flags default to false, so Params() asks for a location with neither flag set.
     */
    data class Params(
        val refresh: Boolean = false,
        val skipForegroundCheck: Boolean = false
    )

    override suspend fun doWork(params: Params): LocationBean? = locationHelper
        .awaitLocation(
            refresh = params.refresh,
            skipForegroundCheck = params.skipForegroundCheck
        )
}

/*
 * Maps the trip, delay and CMS inputs onto the parameter names that toTripShowStates expects,
 * returning its TripShowState list unchanged.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.repo.trips.DelayFlightState
import com.melrefen.airlines.model.trips.TripInfo
import com.melrefen.airlines.repo.response.CmsInfo

internal suspend fun tripShowStateList(
    trips: List<TripInfo>,
    delays: Map<TripIds, DelayFlightState>,
    cms: List<CmsInfo>,
): List<TripShowState> = toTripShowStates(tripList = trips, delays = delays, cmsInfos = cms)

/*
 * Turns flight search parameters into the passenger counts used for a fare query. The one-argument
 * resolve passes the search's international flag as the infant switch.
 */
package com.melrefen.airlines.data.model.flight

import com.melrefen.airlines.data.model.isMultiTrip

import kotlin.jvm.JvmStatic

object PassengerQueryPolicy {
    @JvmStatic
    fun resolve(params: SearchFlightParams): PassengerQueryProfile {
        return resolve(params, params.isInternationalFlight())
    }

    @JvmStatic
    fun resolve(
        params: SearchFlightParams,
        includeInfantForInternational: Boolean
    ): PassengerQueryProfile {
        // The child and infant counts are both forced to 1 only when the search is not by miles,
        // is not multi-trip and the flag is false. For example, 2 adults with 0 children becomes
        // 2, 1, 1. The adult count always passes through unchanged.
        val shouldMergeChildAndInfantToOne =
            !params.isMile && !params.tripType.isMultiTrip() && !includeInfantForInternational
        return PassengerQueryProfile(
            adultCount = params.adultNum,
            childCount = if (shouldMergeChildAndInfantToOne) 1 else params.childNum,
            infantCount = if (shouldMergeChildAndInfantToOne) 1 else params.babyNum
        )
    }
}

/*
 * An incoming-trip callback that ignores every result; TripsViewModel installs it in place of its
 * own callback.
 */
package com.melrefen.airlines.business.trips

import com.melrefen.airlines.repo.response.QueryIncomingTripInfo
import com.zalnolia.melrefen.common.IncomingTripManager

internal class EmptyIncomingTripCallback : IncomingTripManager.Callback {
    override fun onResult(isUpdate: Boolean, incomingTrip: QueryIncomingTripInfo?) {
    }
}

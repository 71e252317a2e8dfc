/*
 * Builds an UpgradeCabinFlight from the upgrade flight bean, keeping the check-in flag, toast
 * message and chance flag, and reducing the flight info list to just its ticket numbers.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.UpgradeCabinFlightData
import com.melrefen.airlines.data.model.trips.UpgradeCabinFlight
import javax.inject.Inject

class UpgradeCabinFlightMapper @Inject constructor() :
    Mapper<UpgradeCabinFlightData.UpgFltInfoOutBean, UpgradeCabinFlight> {

    override suspend fun map(input: UpgradeCabinFlightData.UpgFltInfoOutBean): UpgradeCabinFlight {
        val checkedIn = input.checkedIn
        val toastMsg = input.toastMsg
        val hasChance = input.hasChance
        // A null list becomes an empty list, so the ticket number list passed on is never null.
        val data = input.upgFltInfos?.map { it.ticketNumber }
            ?: emptyList()
        return UpgradeCabinFlight(checkedIn, toastMsg, hasChance, data)
    }

}
